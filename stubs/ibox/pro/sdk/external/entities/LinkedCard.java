// Stand-in for the card-payment SDK's linked card record (no card linking in the stand-in).
package ibox.pro.sdk.external.entities;

import java.io.Serializable;

public class LinkedCard implements Serializable {
}
