/*
 * 代替クラス(stubs/): タスクが呼び出す外部のバリューオブジェクト定義書変換ツールの代わりです。
 * 本物はこのプロジェクトに含まれないため、タスクが呼ぶメソッドだけを持ち、変換はプロジェクトの
 * BlancoValueObjectFactoryMeta2Xml の共通処理に任せます。
 */
package blanco.valueobject;

import blanco.valueobjectfactory.BlancoValueObjectFactoryMeta2Xml;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.TransformerException;

/**
 * metaディレクトリの中のバリューオブジェクト定義書(*.xls)を中間XMLファイルに変換します。
 */
public class BlancoValueObjectMeta2Xml {
    /**
     * A1がバリューオブジェクト定義書のシートごとに、クラス名、パッケージとフィールドの一覧をXMLに書きます。
     * 
     * @param argMetadir metaディレクトリ
     * @param argTargetdir XMLファイルの出力先フォルダ
     * @throws IOException 入出力例外が発生した場合
     * @throws TransformerException XMLの変換で例外が発生した場合
     */
    public void processDirectory(final File argMetadir, final String argTargetdir)
            throws IOException, TransformerException {
        BlancoValueObjectFactoryMeta2Xml.processDirectory(argMetadir, argTargetdir,
                "バリューオブジェクト定義書", new String[][] {
                        { "name", "blancovalueobject-common" },
                        { "package", "blancovalueobject-common" },
                        { "field", "blancovalueobject-list", "field", "name", "type" } });
    }
}
