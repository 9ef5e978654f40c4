/*
 * Converts definition sheets in the .xls workbooks of a folder into intermediate XML, one .xml
 * file per workbook. For each workbook the static processDirectory builds a DOM rooted at
 * <workbook>, adds a <sheet> for every worksheet whose A1 text equals the given title, and
 * pre-creates one group element per distinct parent name in the rules. It then places each row's
 * cells under those groups according to the rule whose label matches column A, and serialises the
 * DOM to the target folder. The instance processDirectory only supplies the title and rules for
 * factory definitions, while other converters reuse the static one with their own.
 */
package blanco.valueobjectfactory;

import blanco.valueobjectfactory.resourcebundle.BlancoValueObjectFactoryResourceBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * metaディレクトリの中のバリューオブジェクトファクトリ定義書(*.xls)を中間XMLファイルに変換します。
 */
public class BlancoValueObjectFactoryMeta2Xml {
    /* リソースバンドル */
    private final BlancoValueObjectFactoryResourceBundle fBundle = new BlancoValueObjectFactoryResourceBundle();

    /**
     * metaディレクトリの中の*.xlsから、バリューオブジェクトファクトリ定義書のシートだけをXMLに変換します。
     * 
     * @param argMetadir metaディレクトリ
     * @param argTargetdir XMLファイルの出力先フォルダ
     * @throws IOException 入出力例外が発生した場合
     * @throws TransformerException XMLの変換で例外が発生した場合
     */
    public void processDirectory(final File argMetadir, final String argTargetdir)
            throws IOException, TransformerException {
        // Every rule here has two entries, so each label row becomes a single element holding
        // column B; four labels share the common group and resourceBundle goes under the
        // datasource group.
        final String common = fBundle.getMeta2xmlElementCommon();
        processDirectory(argMetadir, argTargetdir, fBundle.getMetafileDisplayname(),
                new String[][] { { "name", common }, { "package", common },
                        { "description", common }, { "suffix", common },
                        { "resourceBundle", fBundle.getMeta2xmlElementDatasource() } });
    }

    /**
     * 定義書の種類によらない変換の本体です。
     * 
     * A1が表題と一致するシートごとに&lt;sheet&gt;を1つ書き、2行目からの各行をA列のラベルの規則に従って書きます。
     * 規則{ラベル, 親要素}はB列をラベル名の要素に、規則{ラベル, 親要素, 行要素, 子要素...}はB列からの各列を行要素の子要素にします。
     * 
     * @param argMetadir metaディレクトリ
     * @param argTargetdir XMLファイルの出力先フォルダ
     * @param argTitle 定義書の種類を表すA1の表題
     * @param argRules 行の規則
     * @throws IOException 入出力例外が発生した場合
     * @throws TransformerException XMLの変換で例外が発生した場合
     */
    public static void processDirectory(final File argMetadir, final String argTargetdir,
            final String argTitle, final String[][] argRules) throws IOException,
            TransformerException {
        // DataFormatter returns cell text as Excel displays it, so a numeric cell holding 10 comes
        // out as "10" rather than "10.0".
        final DataFormatter formatter = new DataFormatter();
        // listFiles gives null when argMetadir is not a readable directory, so callers must pass
        // an existing folder.
        final File[] fileMeta = argMetadir.listFiles();
        for (int index = 0; index < fileMeta.length; index++) {
            final String fileName = fileMeta[index].getName();
            // The match is case-sensitive, so "Mail.XLS" and "Mail.xlsx" are both skipped.
            if (!fileName.endsWith(".xls")) {
                continue;
            }
            // Each workbook gets its own document, so sheets from different files never mix in one
            // output.
            final Document document;
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .newDocument();
            } catch (ParserConfigurationException e) {
                // The configuration error is wrapped so the method only declares IOException and
                // TransformerException.
                throw new TransformerException(e);
            }
            final Element elementWorkbook = append(document, document, "workbook", null);
            final Workbook workbook;
            // HSSFWorkbook reads the whole stream in its constructor, so closing it in finally is
            // safe and also happens when parsing fails.
            final InputStream inStream = new FileInputStream(fileMeta[index]);
            try {
                workbook = new HSSFWorkbook(inStream);
            } finally {
                inStream.close();
            }
            for (int indexSheet = 0; indexSheet < workbook.getNumberOfSheets(); indexSheet++) {
                final Sheet sheet = workbook.getSheetAt(indexSheet);
                // A sheet with no first row gives an empty string here and is skipped, as is any
                // sheet whose A1 differs from the title.
                if (!argTitle.equals(getCell(formatter, sheet.getRow(0), 0))) {
                    continue;
                }
                final Element elementSheet = append(document, elementWorkbook, "sheet", null);
                elementSheet.setAttribute("name", sheet.getSheetName());
                // Group elements are created in rule order before any row is read, so they exist
                // even when no row matches, and rules that share a parent such as name and package
                // write into one element.
                final HashMap groups = new HashMap();
                for (int indexRule = 0; indexRule < argRules.length; indexRule++) {
                    if (!groups.containsKey(argRules[indexRule][1])) {
                        groups.put(argRules[indexRule][1], append(document, elementSheet,
                                argRules[indexRule][1], null));
                    }
                }
                // Row 0 holds the title, and getLastRowNum is inclusive; a missing row yields an
                // empty label that matches no rule.
                for (int indexRow = 1; indexRow <= sheet.getLastRowNum(); indexRow++) {
                    final Row row = sheet.getRow(indexRow);
                    final String label = getCell(formatter, row, 0);
                    // Every matching rule is applied, and repeated labels append repeated
                    // elements, so three "field" rows give three <field> items.
                    for (int indexRule = 0; indexRule < argRules.length; indexRule++) {
                        final String[] rule = argRules[indexRule];
                        if (!rule[0].equals(label)) {
                            continue;
                        }
                        final Element group = (Element) groups.get(rule[1]);
                        if (rule.length == 2) {
                            append(document, group, rule[0], getCell(formatter, row, 1));
                            continue;
                        }
                        // Rule entry 3 reads column B and entry 4 column C; the rule {"field",
                        // "blancovalueobject-list", "field", "name", "type"} on row
                        // field|sendCount|int gives
                        // <field><name>sendCount</name><type>int</type></field>.
                        final Element item = append(document, group, rule[2], null);
                        for (int indexColumn = 3; indexColumn < rule.length; indexColumn++) {
                            append(document, item, rule[indexColumn],
                                    getCell(formatter, row, indexColumn - 2));
                        }
                    }
                }
            }
            // A file is written even when no sheet matched, holding only an empty <workbook>;
            // "Mail.xls" becomes "Mail.xml" by dropping its last four characters.
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(new File(
                    argTargetdir, fileName.substring(0, fileName.length() - 4) + ".xml")));
        }
    }

    /**
     * セルの値を、表示されるとおりの文字列で取得します。行またはセルが無い場合は空文字列です。
     */
    private static String getCell(final DataFormatter argFormatter, final Row argRow,
            final int argColumn) {
        return argRow == null ? "" : argFormatter.formatCellValue(argRow.getCell(argColumn));
    }

    /**
     * 要素を作成して親に追加します。
     */
    private static Element append(final Document argDocument,
            final Node argParent, final String argName, final String argText) {
        final Element element = argDocument.createElement(argName);
        // A null text leaves the element empty as a container, while an empty string still sets
        // empty text content.
        if (argText != null) {
            element.setTextContent(argText);
        }
        argParent.appendChild(element);
        return element;
    }
}
