/*
 * Six constants whose ordinals follow declaration order, from UPI 0 to EMI 5.
 */
package app.payment2;

/**
 * Payment modes.
 */

public enum PaymentMode {
	UPI,

	NB,

	DCCC,

	UPIQRCODE,

	WA,

	EMI

}
