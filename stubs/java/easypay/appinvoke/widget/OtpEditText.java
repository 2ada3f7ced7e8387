package easypay.appinvoke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the Paytm EasyPay SDK's OtpEditText (not served): an OTP field that draws each
 * digit in its own slot. {@code lastDigitPaint} is the paint of the last digit typed (its alpha
 * and size are animated), {@code digitBaselines} each digit's baseline (animated as it comes in).
 */
public class OtpEditText extends AppCompatEditText {
    public static final int DIGITS = 6;

    public Paint lastDigitPaint;
    public float[] digitBaselines = new float[DIGITS];

    public OtpEditText(Context context) {
        this(context, null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastDigitPaint = new Paint(getPaint());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        int count = text == null ? 0 : Math.min(text.length(), DIGITS);
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DIGITS;
        float bottom = getHeight() - getPaddingBottom();
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        for (int i = 0; i < count; i++) {
            Paint digitPaint = i == count - 1 ? lastDigitPaint : paint;
            String digit = String.valueOf(text.charAt(i));
            float x = getPaddingLeft() + slot * i + (slot - digitPaint.measureText(digit)) / 2;
            canvas.drawText(digit, x, digitBaselines[i] > 0 ? digitBaselines[i] : bottom, digitPaint);
        }
    }
}
