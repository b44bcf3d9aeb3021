// Stand-in for the card-payment SDK's TTK terminal settings: account, POS and terminal address.
package ibox.pro.sdk.external.hardware.reader.ttk;

import ibox.pro.sdk.external.hardware.reader.ISettings;

import java.util.Objects;

public class Settings implements ISettings {
    private String email;
    private String password;
    private String posID;
    private String host = "localhost";
    private int port = 9999;

    public Settings setEmail(String email) { this.email = email; return this; }

    public Settings setPassword(String password) { this.password = password; return this; }

    public Settings setPosID(String posID) { this.posID = posID; return this; }

    public Settings setHost(String host) { this.host = host; return this; }

    public Settings setPort(int port) { this.port = port; return this; }

    public String getEmail() { return email; }

    public String getPassword() { return password; }

    public String getPosID() { return posID; }

    public String getHost() { return host; }

    public int getPort() { return port; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Settings)) return false;
        Settings s = (Settings) o;
        return port == s.port && Objects.equals(email, s.email) && Objects.equals(password, s.password)
                && Objects.equals(posID, s.posID) && Objects.equals(host, s.host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(email, password, posID, host, port);
    }
}
