// Stand-in for a Play services API client: no sign-in service exists here, so it only records whether it is connected and why it was last disconnected.
package client;

public class ApiClient {
    public boolean connected;
    public String lastDisconnectReason;

    public void connect() {
        // Connects at once, unlike Play services, which connects asynchronously.
        connected = true;
    }

    public void disconnect(String reason) {
        connected = false;
        lastDisconnectReason = reason;
    }
}
