package events;

/** What the launcher (or a page's own buttons) tells the open page. Each returns whether it handled it. */
public interface PageEventListener {

    /** Back or cancel: the page closes and its setting stays as it was. */
    boolean handleBackPress();

    /** Confirm: the page's choice, already saved, takes effect and the page closes. */
    boolean onConfirm();
}
