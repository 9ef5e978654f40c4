/*
 * Generates Java factory sources from intermediate XML. The two static directory methods must run
 * first, filling maps from a definition name to its <sheet> element for value objects and for
 * resource bundles. process then reads each factory <sheet> into a structure, finds the value
 * object by the factory's name and the resource bundle by its dataSource name, and writes a class
 * whose static create() loads that ResourceBundle and calls one setter per field that has a key in
 * the bundle. The DOM helpers read text by tag name, and parse builds the expression that converts
 * a bundle string into each field's type.
 */
package blanco.valueobjectfactory;

import blanco.valueobjectfactory.resourcebundle.BlancoValueObjectFactoryResourceBundle;
import blanco.valueobjectfactory.valueobject.BlancoValueObjectFactoryStructure;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 中間XMLファイルから、バリューオブジェクトファクトリのソースコードを生成します。
 */
public class BlancoValueObjectFactoryXml2SourceFile {
    /* リソースバンドル */
    private final BlancoValueObjectFactoryResourceBundle fBundle = new BlancoValueObjectFactoryResourceBundle();

    /**
     * フォルダの中の*.xmlを読み込み、バリューオブジェクト定義を名前ごとにマップに格納します。
     * 
     * @param argDirectory バリューオブジェクト定義の中間XMLファイルのフォルダ
     * @param argValueObjectMap 名前から&lt;sheet&gt;要素へのマップ
     * @throws IOException 入出力例外が発生した場合
     * @throws TransformerException XMLの読み込みで例外が発生した場合
     */
    public static void processBlancoValueObjectXmlDirectory(final File argDirectory,
            final HashMap argValueObjectMap) throws IOException, TransformerException {
        // The group name matches the parent element the value object converter writes; a later
        // sheet with the same name replaces an earlier one in the map.
        putSheets(argDirectory, "blancovalueobject-common", argValueObjectMap);
    }

    /**
     * フォルダの中の*.xmlを読み込み、リソースバンドル定義を名前ごとにマップに格納します。
     * 
     * @param argDirectory リソースバンドル定義の中間XMLファイルのフォルダ
     * @param argResourceBundleMap 名前から&lt;sheet&gt;要素へのマップ
     * @throws IOException 入出力例外が発生した場合
     * @throws TransformerException XMLの読み込みで例外が発生した場合
     */
    public static void processBlancoResourceBundleXmlDirectory(final File argDirectory,
            final HashMap argResourceBundleMap) throws IOException, TransformerException {
        putSheets(argDirectory, "blancoresourcebundle-common", argResourceBundleMap);
    }

    /**
     * 中間XMLファイルのファクトリ定義ごとに、ファクトリのソースファイルを出力します。
     * 
     * @param argMetaXmlSourceFile ファクトリ定義の中間XMLファイル
     * @param argValueObjectMap バリューオブジェクト定義のマップ
     * @param argResourceBundleMap リソースバンドル定義のマップ
     * @param argDirectoryTarget ソースファイルの出力先フォルダ
     * @throws IOException 入出力例外が発生した場合
     * @throws TransformerException XMLの読み込みで例外が発生した場合
     */
    public void process(final File argMetaXmlSourceFile, final HashMap argValueObjectMap,
            final HashMap argResourceBundleMap, final File argDirectoryTarget)
            throws IOException, TransformerException {
        final String common = fBundle.getMeta2xmlElementCommon();
        // getElementsByTagName returns the sheets in document order, and each one produces its own
        // source file.
        final NodeList sheets = load(argMetaXmlSourceFile).getElementsByTagName("sheet");
        for (int index = 0; index < sheets.getLength(); index++) {
            final Element sheet = (Element) sheets.item(index);
            final BlancoValueObjectFactoryStructure structure = new BlancoValueObjectFactoryStructure();
            // A label row that was absent from the sheet leaves an empty group, so getText returns
            // null; a missing suffix, for example, later adds nothing to the class name.
            structure.setName(getText(sheet, common, "name"));
            structure.setDescription(getText(sheet, common, "description"));
            structure.setPackage(getText(sheet, common, "package"));
            structure.setSuffix(getText(sheet, common, "suffix"));
            structure.setDataSourceResourceBundle(getText(sheet,
                    fBundle.getMeta2xmlElementDatasource(), "resourceBundle"));
            structure2Source(structure, argValueObjectMap, argResourceBundleMap,
                    argDirectoryTarget);
        }
    }

    /**
     * ファクトリ定義1つから、ファクトリのソースファイルを出力します。
     */
    private void structure2Source(final BlancoValueObjectFactoryStructure argStructure,
            final HashMap argValueObjectMap, final HashMap argResourceBundleMap,
            final File argDirectoryTarget) throws IOException {
        final String name = argStructure.getName();
        // A package that is null, empty or only spaces stops generation with the bundle's first
        // error message, before any file is written.
        if (argStructure.getPackage() == null || argStructure.getPackage().trim().length() == 0) {
            throw new IllegalArgumentException(fBundle.getXml2sourceFileErr001(name));
        }
        // The factory name must equal the value object's name, since it is the lookup key and also
        // the class that create() instantiates.
        final Element valueObject = (Element) argValueObjectMap.get(name);
        if (valueObject == null) {
            throw new IllegalArgumentException("バリューオブジェクト[" + name + "]の定義が見つかりません。");
        }
        final String bundleName = argStructure.getDataSourceResourceBundle();
        final Element resourceBundle = (Element) argResourceBundleMap.get(bundleName);
        if (resourceBundle == null) {
            throw new IllegalArgumentException("リソースバンドル[" + bundleName + "]の定義が見つかりません。");
        }

        /* キーから文字列へのマップ */
        final HashMap texts = new HashMap();
        // Each <resource> contributes a key and text pair; a duplicate key keeps the last text,
        // and a missing <text> stores null but still counts as present.
        final NodeList resources = resourceBundle.getElementsByTagName("resource");
        for (int index = 0; index < resources.getLength(); index++) {
            final Element resource = (Element) resources.item(index);
            texts.put(getText(resource, "key"), getText(resource, "text"));
        }

        final StringBuffer javadoc = new StringBuffer();
        final StringBuffer setters = new StringBuffer();
        final NodeList fields = valueObject.getElementsByTagName("field");
        // index counts every field, including skipped ones, so numbering follows the definition:
        // with receiveCount absent from the bundle, sendTime is still No.3.
        for (int index = 0; index < fields.getLength(); index++) {
            final Element field = (Element) fields.item(index);
            final String fieldName = getText(field, "name");
            if (!texts.containsKey(fieldName)) {
                continue;
            }
            javadoc.append("     * " + fBundle.getXml2sourceFileFieldNo(String.valueOf(index + 1))
                    + fBundle.getXml2sourceFileDescription(fieldName, (String) texts.get(fieldName))
                    + "\n");
            // For field sendCount of type int this appends
            // "result.setSendCount(Integer.parseInt(bundle.getString("sendCount")));".
            setters.append("        result.set" + toUpperFirst(fieldName) + "("
                    + parse(getText(field, "type"), "bundle.getString(\"" + fieldName + "\")")
                    + ");\n");
        }

        // With suffix "Factory" and name BlancoMailStatistics the class becomes
        // BlancoMailStatisticsFactory.
        final String className = name
                + (argStructure.getSuffix() == null ? "" : argStructure.getSuffix());
        // The import takes the package from the value object's own definition, and bundleName is
        // resolved by ResourceBundle.getBundle only when create() runs, so the properties file
        // must be on the classpath at that point.
        final String source = "package " + argStructure.getPackage() + ";\n\n"
                + "import java.util.ResourceBundle;\n\n"
                + "import " + getText(valueObject, "blancovalueobject-common", "package") + "."
                + name + ";\n\n"
                + "/**\n * " + argStructure.getDescription() + "\n */\n"
                + "public class " + className + " {\n"
                + "    /**\n     * " + name + " をリソースバンドル[" + bundleName
                + "]の値から作成します。\n     *\n" + javadoc + "     */\n"
                + "    public static " + name + " create() {\n"
                + "        final ResourceBundle bundle = ResourceBundle.getBundle(\"" + bundleName
                + "\");\n"
                + "        final " + name + " result = new " + name + "();\n"
                + setters
                + "        return result;\n    }\n}\n";
        // Dots in the package become subfolders under the target; mkdirs does nothing if they
        // exist, and Files.write replaces an existing source of the same name.
        final File directory = new File(argDirectoryTarget, argStructure.getPackage().replace('.', '/'));
        directory.mkdirs();
        Files.write(new File(directory, className + ".java").toPath(), source.getBytes("UTF-8"));
    }

    /**
     * フォルダの中の*.xmlの&lt;sheet&gt;要素を、共通要素の下のnameをキーにしてマップに格納します。
     */
    private static void putSheets(final File argDirectory, final String argCommon,
            final HashMap argMap) throws TransformerException {
        // As in the converter, argDirectory must be an existing folder, or listFiles gives null.
        final File[] files = argDirectory.listFiles();
        for (int index = 0; index < files.length; index++) {
            if (!files[index].getName().endsWith(".xml")) {
                continue;
            }
            final NodeList sheets = load(files[index]).getElementsByTagName("sheet");
            for (int indexSheet = 0; indexSheet < sheets.getLength(); indexSheet++) {
                final Element sheet = (Element) sheets.item(indexSheet);
                argMap.put(getText(sheet, argCommon, "name"), sheet);
            }
        }
    }

    /**
     * XMLファイルを読み込みます。
     */
    private static Document load(final File argFile) throws TransformerException {
        // An identity transformer parses the file straight into a DOM, which is why the XML
        // helpers only throw TransformerException.
        final DOMResult result = new DOMResult();
        TransformerFactory.newInstance().newTransformer().transform(new StreamSource(argFile),
                result);
        return (Document) result.getNode();
    }

    /**
     * 親要素の下のグループ要素の、その下の要素の文字列を取得します。
     */
    private static String getText(final Element argParent, final String argGroup,
            final String argName) {
        // Only the first matching group element is used, and it must exist under argParent,
        // because a null element is passed on unchecked.
        return getText((Element) argParent.getElementsByTagName(argGroup).item(0), argName);
    }

    /**
     * 親要素の下の要素の文字列を取得します。要素が無い場合はnullです。
     */
    private static String getText(final Element argParent, final String argName) {
        final NodeList list = argParent.getElementsByTagName(argName);
        // The search covers all descendants in document order, so the first element with that tag
        // anywhere below argParent wins.
        return list.getLength() == 0 ? null : list.item(0).getTextContent();
    }

    /**
     * 文字列を、フィールドの型に変換する式を作成します。
     * 
     * Stringはそのまま、プリミティブ型はラッパーのparseメソッド、その他のクラスは文字列を取るコンストラクタで変換します。
     */
    private static String parse(final String argType, final String argExpression) {
        // "long" becomes Long.parseLong(expr) and "int" becomes Integer.parseInt(expr); a type
        // containing a dot or starting with an upper-case letter, such as java.math.BigDecimal,
        // becomes new java.math.BigDecimal(expr).
        if ("String".equals(argType) || "java.lang.String".equals(argType)) {
            return argExpression;
        }
        if (argType.indexOf('.') < 0 && Character.isLowerCase(argType.charAt(0))) {
            return ("int".equals(argType) ? "Integer" : toUpperFirst(argType)) + ".parse"
                    + toUpperFirst(argType) + "(" + argExpression + ")";
        }
        return "new " + argType + "(" + argExpression + ")";
    }

    /**
     * 先頭の1文字を大文字にします。
     */
    private static String toUpperFirst(final String argText) {
        // argText must be non-empty, since charAt(0) is read.
        return Character.toUpperCase(argText.charAt(0)) + argText.substring(1);
    }
}
