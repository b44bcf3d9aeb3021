// Stand-in for the card-payment SDK's gift card activation parameters (not part of the stand-in's operations).
package ibox.pro.sdk.external;

import java.io.Serializable;

public class GiftCardActivationContext implements Serializable {
}
