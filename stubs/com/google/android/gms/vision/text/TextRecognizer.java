package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

/**
 * Stand-in for Google Play services vision's {@code TextRecognizer} (play-services-vision, which no
 * registry serves here). The recognition is done by Tesseract through tess4j, with the system's
 * libtesseract and English data, so the app reads real text from the frame's bitmap.
 */
public class TextRecognizer {
    /**
     * Where Debian's tesseract-ocr-eng puts the trained data.
     */
    private static final String TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";

    private TextRecognizer() {
    }

    /**
     * Like the phone-side recognizer, it is usable only once its data is installed.
     */
    public boolean isOperational() {
        // Only checks that the English data file exists, whereas Play services' recognizer reports
        // whether its native dependencies are available locally.
        return new File(TESSDATA, "eng.traineddata").isFile();
    }

    /**
     * Returns the text blocks of the frame keyed by block number in reading order. Each block's
     * value is its non-empty lines joined with new lines, as the phone-side recognizer gives them.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);

        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(TESSDATA);
        tesseract.setLanguage("eng");
        List<Word> blocks = tesseract.getWords(image, ITessAPI.TessPageIteratorLevel.RIL_BLOCK);

        SparseArray<TextBlock> result = new SparseArray<>();
        for (Word block : blocks) {
            StringBuilder value = new StringBuilder();
            for (String line : block.getText().split("\n")) {
                if (!line.trim().isEmpty()) {
                    value.append(value.length() == 0 ? "" : "\n").append(line.trim());
                }
            }
            if (value.length() != 0) {
                result.append(result.size(), new TextBlock(value.toString()));
            }
        }
        return result;
    }

    /**
     * Builds a recognizer for a context, as the phone-side API does.
     */
    public static class Builder {
        /**
         * The context is ignored here, whereas Play services' builder uses it to create the native
         * recognizer.
         */
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
