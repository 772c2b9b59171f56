// Stand-in for Play services' ConnectionResult: just the status code (4 is sign-in required).
package common;

public final class ConnectionStatus {
    /**
     * Carries no resolution, unlike ConnectionResult.
     */
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
