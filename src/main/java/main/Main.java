/*
 * Rewrites the file named by the first argument so it starts with a build badge built from the
 * second argument and a coverage badge built from the third, after deleting image lines ending in
 * status"> or coverage">.
 */
package main;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Main {

    public static void main(String[] args) throws Exception {
        // each byte is read as one char, so the text is written back as ISO-8859-1 to keep the bytes unchanged
        InputStream input = new BufferedInputStream(new FileInputStream(new File(args[0])));
        // The array is sized by available(), and each read() byte, 0 to 255, fills one char.
        char[] chars = new char[input.available()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)input.read();
        }
        input.close();
        String text = new String(chars);

        // drop old badges, then prepend fresh build and coverage badges
        text = text.replaceAll("<img(.*status\">\n)", "");
        // Because . never matches a newline, each match runs from an <img only to the end of its
        // own line.
        text = text.replaceAll("<img(.*coverage\">\n)", "");
        text = new StringBuilder().append("<img src=\"https://img.shields.io/badge/")
                .append("build-").append(args[1]).append("-")
                .append(args[1].equals("passed") ? "green" : "red")
                .append(".svg\" alt=\"status\">\n")
                .append("<img src=\"https://img.shields.io/badge/")
                .append("coverage-").append(args[2].length() == 0 ? "unknown" : args[2]).append("-")
                .append(args[2].length() == 0 ? "gray" : Integer.valueOf(args[2]) > 85 ? "green" : "red")
                .append(".svg\" alt=\"status\">\n").append(text).toString();

        // Opening the same file truncates it, so the whole read must finish first.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(args[0])));
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        out.close();
    }

}
