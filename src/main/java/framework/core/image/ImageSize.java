/*
 * Pairs a width and height in pixels; outside this package the values are fixed at construction
 * and can only be read through the getters.
 */
package framework.core.image;

/**
 * 图片尺寸（像素）
 */
public class ImageSize {
    int width, height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
