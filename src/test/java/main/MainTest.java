/*
 * Checks that Main, given a readme path, build status and coverage, puts two fresh badge lines
 * first and drops earlier badge lines.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class MainTest {

    private static final String BADGE = "<img src=\"https://img.shields.io/badge/";

    /**
     * ISO-8859-1 keeps each character as one byte, so é and ÿ must come back unchanged.
     */
    private String run(String text, String status, String coverage) throws Exception {
        Path file = Files.createTempFile("readme", ".md");
        Files.write(file, text.getBytes(StandardCharsets.ISO_8859_1));
        Main.main(new String[] {file.toString(), status, coverage});
        return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void replacesOldBadgesKeepingTheRest() throws Exception {
        String rest = "# Title\n\u00e9\u00ff text\n";
        // rest.substring(0, 8) is "# Title\n", so the old coverage badge sits mid-text and must
        // still be removed.
        String old = BADGE + "build-x-red.svg\" alt=\"status\">\n" + rest.substring(0, 8)
                + BADGE + "coverage-1-red.svg\" alt=\"coverage\">\n" + rest.substring(8);
        String green = run(old, "passed", "90");
        assertEquals(BADGE + "build-passed-green.svg\" alt=\"status\">\n"
                + BADGE + "coverage-90-green.svg\" alt=\"status\">\n" + rest, green);
        // Rerunning on the first output shows its own badges get replaced, not stacked.
        assertEquals(BADGE + "build-failed-red.svg\" alt=\"status\">\n"
                + BADGE + "coverage-85-red.svg\" alt=\"status\">\n" + rest, run(green, "failed", "85"));
    }

    @Test
    public void emptyCoverageIsUnknown() throws Exception {
        // An empty file still gains both lines; empty coverage becomes "unknown", gray.
        assertEquals(BADGE + "build-passed-green.svg\" alt=\"status\">\n"
                + BADGE + "coverage-unknown-gray.svg\" alt=\"status\">\n", run("", "passed", ""));
    }
}
