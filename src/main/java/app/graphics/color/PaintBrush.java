package app.graphics.color;

/**
 * What a paint fills with when it is not a single colour (a gradient or a shader).
 */
public abstract class PaintBrush {
}
