package cn.mibetia.supersdk.openapi;

/**
 * Result of a successful init.
 */
public class InitData {
}
