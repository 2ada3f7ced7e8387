/*
 * Declares only setters, for antialiasing, color, brush and alpha alongside scale, offset,
 * elevation, rotation and distance, and takes the rest of its contract from DensityScope.
 */
package app.graphics.color;

import units.DensityScope;

public interface PaintAttributes extends DensityScope {

    void setAntiAlias(boolean antiAlias);

    void setColor(long color);

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    void setOffsetX(float offsetX);

    void setOffsetY(float offsetY);

    void setElevation(float elevation);

    void setRotationX(float rotationX);

    void setRotationY(float rotationY);

    void setRotationZ(float rotationZ);

    void setDistance(float distance);

    void setBrush(PaintBrush brush);

    void setAlpha(float alpha);
}
