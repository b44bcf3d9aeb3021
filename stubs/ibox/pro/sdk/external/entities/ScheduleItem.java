// Stand-in for the card-payment SDK's regular payment schedule record: its id.
package ibox.pro.sdk.external.entities;

import java.io.Serializable;

public class ScheduleItem implements Serializable {
    private final int id;

    public ScheduleItem(int id) {
        this.id = id;
    }

    public int getID() { return id; }
}
