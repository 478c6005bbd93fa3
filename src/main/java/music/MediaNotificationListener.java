package music;

import android.service.notification.NotificationListenerService;

/** The component that the user grants notification access, so that the media sessions can be read. */
public final class MediaNotificationListener extends NotificationListenerService {
}
