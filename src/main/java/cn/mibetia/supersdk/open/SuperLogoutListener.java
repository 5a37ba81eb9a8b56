package cn.mibetia.supersdk.open;

/**
 * Exit flow: the game shows its own exit dialog, or exits at once.
 */
public interface SuperLogoutListener {

    void onGamePopExitDialog();

    void onGameExit();
}
