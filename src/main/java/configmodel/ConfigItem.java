/*
 * A bank config entry whose identity is bank, pay type and card type; value is the only part
 * callers can change, so a lookup with an equal item finds the stored one whatever its value.
 */
package configmodel;

import java.util.Objects;

/**
 * One bank's assist config, found by bank, pay type and card type.
 */
public class ConfigItem {
    private String bank;
    private String payType;
    private String cardType;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Items are the same config when bank, pay type and card type match, whatever the value.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConfigItem)) {
            return false;
        }
        ConfigItem other = (ConfigItem) o;
        return Objects.equals(bank, other.bank) && Objects.equals(payType, other.payType) && Objects.equals(cardType, other.cardType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bank, payType, cardType);
    }

    /**
     * The lookup key: bank, pay type and card type run together.
     */
    @Override
    public String toString() {
        // A null field prints as "null"; for bank "A", pay type "B" and card type "C" the key is
        // "ABC".
        return bank + payType + cardType;
    }
}
