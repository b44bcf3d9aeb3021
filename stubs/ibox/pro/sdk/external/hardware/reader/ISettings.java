// Stand-in for the card-payment SDK's settings marker of external readers (TTK terminal, SoftPOS app).
package ibox.pro.sdk.external.hardware.reader;

public interface ISettings {
}
