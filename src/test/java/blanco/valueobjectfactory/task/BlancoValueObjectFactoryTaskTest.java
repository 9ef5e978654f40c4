/*
 * Runs BlancoValueObjectFactoryTask through its setters and execute, as Ant does, against a
 * workbook written to a temporary folder with factory, value object and resource bundle sheets.
 * testGenerate checks the generated javadoc, compiles the generated factory against the
 * BlancoMailStatistics classes, loads it with a properties file and checks the values create()
 * sets. testMistakes checks that a missing metadir, a missing folder and an empty package each
 * stop the task with a BuildException carrying the expected message.
 */
package blanco.valueobjectfactory.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import blanco.mail.core.valueobject.BlancoMailStatistics;
import blanco.valueobjectfactory.resourcebundle.BlancoValueObjectFactoryResourceBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.tools.ant.BuildException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Ant が実行するとおりに BlancoValueObjectFactoryTask を動かすテストです。
 */
public class BlancoValueObjectFactoryTaskTest {
    /**
     * A fresh temporary root is created for each test and removed afterwards, so runs never see
     * each other's files.
     */
    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    /** バリューオブジェクト定義 */
    private static final String[][] VALUE_OBJECT = { { "バリューオブジェクト定義書" },
            { "name", "BlancoMailStatistics" }, { "package", "blanco.mail.core.valueobject" },
            { "field", "sendCount", "int" }, { "field", "receiveCount", "int" },
            { "field", "sendTime", "long" } };

    /** リソースバンドル定義(receiveCount のキーは無い) */
    private static final String[][] RESOURCE_BUNDLE = { { "リソースバンドル定義書" },
            { "name", "MailDefaults" }, { "key", "sendCount", "10" },
            { "key", "sendTime", "1500" } };

    @Test
    public void testGenerate() throws Exception {
        final File targetdir = new File(fFolder.getRoot(), "blanco");
        run(writeWorkbook("blanco.mail.core.factory"), targetdir);

        final File source = new File(targetdir,
                "blanco/mail/core/factory/BlancoMailStatisticsFactory.java");
        final String text = new String(Files.readAllBytes(source.toPath()), "UTF-8");
        // The numbers were written as numeric cells, so these strings also show that 10 and 1500
        // come through without a decimal part; No.3 shows that the skipped receiveCount still
        // counts.
        assertTrue(text, text.contains("No.1: 説明:キー:[sendCount]、文字列[10]"));
        assertTrue(text, text.contains("No.3: 説明:キー:[sendTime]、文字列[1500]"));

        // The compiler classpath is the location of BlancoMailStatistics, so the generated import
        // resolves, and the class file lands in targetdir next to the source tree.
        final String classes = BlancoMailStatistics.class.getProtectionDomain().getCodeSource()
                .getLocation().getPath();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-classpath",
                classes, "-d", targetdir.getPath(), source.getPath()));
        // The properties file sits at the root of targetdir, where the loader below finds it when
        // create() calls ResourceBundle.getBundle("MailDefaults").
        Files.write(new File(targetdir, "MailDefaults.properties").toPath(),
                "sendCount=10\nsendTime=1500\n".getBytes("UTF-8"));
        final URLClassLoader loader = new URLClassLoader(new URL[] { targetdir.toURI().toURL() },
                getClass().getClassLoader());
        // create is static, so invoke receives null as its target.
        final BlancoMailStatistics statistics = (BlancoMailStatistics) loader
                .loadClass("blanco.mail.core.factory.BlancoMailStatisticsFactory")
                .getMethod("create").invoke(null);
        assertEquals(10, statistics.getSendCount());
        assertEquals(0, statistics.getReceiveCount());
        assertEquals(1500L, statistics.getSendTime());
        loader.close();
    }

    @Test
    public void testMistakes() throws Exception {
        final BlancoValueObjectFactoryResourceBundle bundle = new BlancoValueObjectFactoryResourceBundle();
        // setMetadir is not called here, and the message must name the metadir attribute.
        assertFails(null, "[metadir]");
        final File missing = new File(fFolder.getRoot(), "missing");
        assertFails(missing, bundle.getAnttaskErr001(missing.getPath()));
        // An empty package must surface as a BuildException carrying the generator's message for
        // BlancoMailStatistics.
        assertFails(writeWorkbook(""),
                bundle.getXml2sourceFileErr001("BlancoMailStatistics"));
    }

    /**
     * タスクが BuildException で止まり、そのメッセージが期待する文字列を含むことを確かめます。
     */
    private void assertFails(final File argMetadir, final String argMessage) {
        try {
            run(argMetadir, new File(fFolder.getRoot(), "blanco"));
            // Reached only if the task did not throw; an exception of another type leaves the
            // method and also fails the test.
            fail();
        } catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(argMessage));
        }
    }

    /**
     * Ant と同じく、属性をセッターで渡してからタスクを実行します。
     */
    private void run(final File argMetadir, final File argTargetdir) {
        final BlancoValueObjectFactoryTask task = new BlancoValueObjectFactoryTask();
        if (argMetadir != null) {
            task.setMetadir(argMetadir.getPath());
        }
        task.setTargetdir(argTargetdir.getPath());
        task.setTmpdir(new File(fFolder.getRoot(), "tmp").getPath());
        task.execute();
    }

    /**
     * 3つの定義書を持つワークブックを新しいmetaディレクトリに書きます。数字だけの値は数値のセルにします。
     */
    private File writeWorkbook(final String argPackage) throws Exception {
        // An empty argPackage produces a string cell with no text, which the generator rejects.
        final String[][] factory = { { "バリューオブジェクトファクトリ定義書" },
                { "name", "BlancoMailStatistics" }, { "package", argPackage },
                { "description", "メール統計情報のファクトリ" }, { "suffix", "Factory" },
                { "resourceBundle", "MailDefaults" } };
        final String[][][] sheets = { factory, VALUE_OBJECT, RESOURCE_BUNDLE };
        final HSSFWorkbook workbook = new HSSFWorkbook();
        for (int index = 0; index < sheets.length; index++) {
            // Sheets keep default names; the converters select sheets only by A1, so names and
            // order do not matter.
            final Sheet sheet = workbook.createSheet();
            for (int indexRow = 0; indexRow < sheets[index].length; indexRow++) {
                final Row row = sheet.createRow(indexRow);
                for (int column = 0; column < sheets[index][indexRow].length; column++) {
                    final String value = sheets[index][indexRow][column];
                    final Cell cell = row.createCell(column);
                    // A value of digits only becomes a numeric cell, while an empty string does
                    // not match and stays a string cell.
                    if (value.matches("[0-9]+")) {
                        cell.setCellValue(Double.parseDouble(value));
                    } else {
                        cell.setCellValue(value);
                    }
                }
            }
        }
        // newFolder makes a uniquely named folder on each call, so every workbook gets its own
        // metadir.
        final File metadir = fFolder.newFolder();
        final FileOutputStream outStream = new FileOutputStream(new File(metadir, "Mail.xls"));
        workbook.write(outStream);
        outStream.close();
        return metadir;
    }
}
