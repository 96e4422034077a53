/*
 * Turns a SQL script into separate statement strings in two passes. The first pass reads the
 * script line by line, drops blank lines and comment lines or blocks, and joins the remaining
 * lines with spaces. The second pass splits that single string on semicolons that fall outside
 * single-quoted literals.
 */
package notes.easy.android.mynotes.db;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SqlParser {
    /**
     * Runs comment removal and then splitting on ';'. The stream is closed as a side effect,
     * because removeComments closes the reader wrapping it.
     */
    public static List<String> parseSqlFile(InputStream stream) throws IOException {
        return splitSqlScript(removeComments(stream), ';');
    }

    /**
     * Opens the named asset and guarantees the stream is closed even when parsing throws an
     * IOException.
     */
    public static List<String> parseSqlFile(String filename, AssetManager assets) throws IOException {
        InputStream stream = assets.open(filename);
        try {
            return parseSqlFile(stream);
        } finally {
            stream.close();
        }
    }

    private static String removeComments(InputStream stream) throws IOException {
        InputStreamReader reader = new InputStreamReader(stream);
        try {
            BufferedReader reader2 = new BufferedReader(reader);
            // opening token of the block comment currently being skipped, or null
            String matchingStopping = null;
            StringBuilder result = new StringBuilder();
            while (true) {
                String line = reader2.readLine();
                if (line == null) {
                    break;
                }
                String line2 = line.trim();
                if (matchingStopping == null) {
                    if (!line2.startsWith("/*")) {
                        if (!line2.startsWith("{")) {
                            if (!line2.startsWith("--") && !line2.equals("")) {
                                // The leading space keeps the last token of one line from fusing
                                // with the first token of the next once the lines are joined.
                                result.append(" ").append(line2);
                            }
                        } else if (!line2.endsWith("}")) {
                            matchingStopping = "{";
                        }
                    } else if (!line2.endsWith("*/")) {
                        matchingStopping = "/*";
                    }
                } else if (matchingStopping.equals("/*")) {
                    if (line2.endsWith("*/")) {
                        matchingStopping = null;
                    }
                } else if (matchingStopping.equals("{") && line2.endsWith("}")) {
                    matchingStopping = null;
                }
            }
            return result.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Splits on the delimiter unless it is inside single quotes, so "INSERT INTO t VALUES('a;b');"
     * yields one statement. A run of delimiters such as ";;" adds nothing for the empty gap, and
     * delimiters themselves are never copied into a statement.
     */
    private static List<String> splitSqlScript(String script, char delim) {
        List<String> statements = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean inQuote = false;
        char[] content = script.toCharArray();
        for (int i = 0; i < script.length(); i++) {
            if (content[i] == '\'') {
                // Each quote flips the state, so an escaped quote written as '' flips twice and
                // leaves the state unchanged.
                inQuote = !inQuote;
            }
            if (content[i] == delim && !inQuote) {
                if (sb.length() > 0) {
                    statements.add(sb.toString().trim());
                    sb = new StringBuilder();
                }
            } else {
                sb.append(content[i]);
            }
        }
        // Keeps trailing text that has no closing semicolon as the final statement.
        if (sb.length() > 0) {
            statements.add(sb.toString().trim());
        }
        return statements;
    }
}
