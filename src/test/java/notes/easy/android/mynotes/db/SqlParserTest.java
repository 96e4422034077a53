/*
 * Feeds a small script to SqlParser.parseSqlFile and checks the result. Line and block comments
 * must be dropped, and statements split on semicolons outside quotes with the semicolon removed.
 * The last statement, which has no semicolon, must still be kept.
 */
package notes.easy.android.mynotes.db;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqlParserTest {

    @Test
    public void scriptSplitsIntoStatementsWithoutCommentsAndKeepsQuotedSemicolons() throws Exception {
        String script = "-- the notes table\n"
                + "CREATE TABLE a (x TEXT);\n"
                + "/* a block\n   comment; with a semicolon */\n"
                + "INSERT INTO a VALUES ('one;two');\n"
                + "INSERT INTO a VALUES ('it''s')";
        // The semicolon in the block comment and the one inside 'one;two' must not split, and the
        // doubled quote in 'it''s' must not end the string.
        List<String> statements = SqlParser.parseSqlFile(
                new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
        assertEquals(Arrays.asList("CREATE TABLE a (x TEXT)", "INSERT INTO a VALUES ('one;two')",
                "INSERT INTO a VALUES ('it''s')"), statements);
    }
}
