package apps;

/**
 * One position of the default home order. Kinds: 1 Phone, 2 Messaging, 3 Browser, 4 Camera,
 * 12 Gallery, 13 Music, 14 Clock, 15 Calculator, 18 Calendar, 19 Settings, 20 Contacts, 21 Notes;
 * the other kinds up to 33 are the common app kinds of LauncherAppCollector's groups.
 */
public final class AppSlot {
    /**
     * The slot's kind. init makes one slot for each kind from 1 to 33.
     */
    public final int kind;

    public AppSlot(int kind) {
        this.kind = kind;
    }
}
