// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView). Rendering pages needs the native pdfium, so
// this view only shows which document was loaded: its file name and, when the file lists its page objects plainly,
// the page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final TextView textView;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        public void load() {
            String text = file.getName();
            try {
                // Reads the file on the calling thread, whereas the library decodes documents in
                // the background.
                Matcher pages = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
                int count = 0;
                while (pages.find()) {
                    count++;
                }
                if (count > 0) {
                    text += "\n" + count + (count == 1 ? " page" : " pages");
                }
            } catch (IOException e) {
                // Errors appear as text here; the library passes them to an OnErrorListener.
                text += "\n" + e.getMessage();
            }
            textView.setText(text);
        }
    }
}
