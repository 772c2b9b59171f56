/*
 * prepare has an empty body, so calling it any number of times changes nothing.
 */
package notification;

/**
 * Called before the notification channel is made. The channel classes need nothing set up
 * beforehand, so there is nothing to do here.
 */
public final class ChannelSetup {

    public static void prepare() {
    }
}
