package it.fenlero.thumber;

/**
 * Thumbnails for TIFF files, read by ImageIO like the other images (first page only).
 */
public class ThumbObjTiff extends ThumbObjImage {

}
