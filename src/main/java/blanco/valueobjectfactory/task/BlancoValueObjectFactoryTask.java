/*
 * Ant task that turns the meta files in metadir into source files under targetdir, using
 * tmpdir/valueobjectfactory as a work area. It first converts the same meta files with the value
 * object and resource bundle converters, and loads their XML output into two maps. It then
 * converts the files with the factory's own converter and generates source for each resulting .xml
 * file, passing both maps to every generation call. Checked exceptions become
 * IllegalArgumentException, which the base class reports as the build error.
 */
package blanco.valueobjectfactory.task;

import blanco.resourcebundle.BlancoResourceBundleMeta2Xml;
import blanco.valueobject.BlancoValueObjectMeta2Xml;
import blanco.valueobjectfactory.BlancoValueObjectFactoryMeta2Xml;
import blanco.valueobjectfactory.BlancoValueObjectFactoryXml2SourceFile;
import blanco.valueobjectfactory.resourcebundle.BlancoValueObjectFactoryResourceBundle;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.transform.TransformerException;

/**
 * BlancoValueObjectFactoryを実行するためのAnt Taskです。
 * 
 * 引数のフォルダの中にあるmetaファイルを読み込み、ソースファイルを出力します。
 */
public class BlancoValueObjectFactoryTask extends
        AbstractBlancoValueObjectFactoryTask {

    /* リソースバンドル */
    private final BlancoValueObjectFactoryResourceBundle fBundle = new BlancoValueObjectFactoryResourceBundle();

    /*
     * (非 Javadoc)
     * 
     * @see blanco.valueobjectfactory.task.AbstractBlancoValueObjectFactoryTask#process()
     */
    protected void process() throws IllegalArgumentException {
        System.out.println("- blancoValueObjectFactory (0.0.2)");

        try {
            /* 引数metadirフォルダの存在を確認する */
            final File fileMetadir = new File(getMetadir());
            // A missing metadir ends the task with the bundle's ANTTASK.ERR001 text, which the
            // base class turns into the build message.
            if (!fileMetadir.exists()) {
                throw new IllegalArgumentException(fBundle.getAnttaskErr001(getMetadir()));
            }

            /* 一時出力用のフォルダを作成する */
            new File(getTmpdir() + "/valueobjectfactory").mkdirs();

            /* VO定義プロパティのXMLファイルを読み込みながら、ハッシュデータに格納する */
            final HashMap valueObjectMap = new HashMap();
            // Both maps are filled by the loader calls below and only read by the generation loop,
            // so they must be complete before that loop starts.
            final HashMap resourceBundleMap = new HashMap();
            /* タスクの中に含まれるblancoValueObjectから呼び出す */
            new File(getTmpdir() + "/valueobjectfactory" + "/valueobject").mkdirs();
            new BlancoValueObjectMeta2Xml().processDirectory(fileMetadir,
                    getTmpdir() + "/valueobjectfactory" + "/valueobject");
            BlancoValueObjectFactoryXml2SourceFile
                    .processBlancoValueObjectXmlDirectory(new File(getTmpdir()
                            + "/valueobjectfactory" + "/valueobject"),
                            valueObjectMap);

            /* タスクの中に含まれるblancoResourceBundleから呼び出す */
            new File(getTmpdir() + "/valueobjectfactory" + "/resourcebundle").mkdirs();
            new BlancoResourceBundleMeta2Xml().processDirectory(fileMetadir,
                    getTmpdir() + "/valueobjectfactory" + "/resourcebundle");
            BlancoValueObjectFactoryXml2SourceFile
                    .processBlancoResourceBundleXmlDirectory(new File(getTmpdir()
                            + "/valueobjectfactory" + "/resourcebundle"),
                            resourceBundleMap);

            /* metadir中のファイルを変換する */
            new BlancoValueObjectFactoryMeta2Xml().processDirectory(fileMetadir,
                    getTmpdir() + "/valueobjectfactory");

            /* *.xmlを走査し、ソースコードを出力 */
            final File[] fileMeta2 = new File(getTmpdir() + "/valueobjectfactory")
                    .listFiles();
            // listFiles also returns the valueobject and resourcebundle subfolders; they fail the
            // .xml name test and are skipped, so only .xml entries of the top work folder reach
            // generation.
            for (int index = 0; index < fileMeta2.length; index++) {
                if (!fileMeta2[index].getName().endsWith(".xml")) {
                    continue;
                }
                // A new converter instance is made for each file, and all of them write under the
                // same targetdir.
                new BlancoValueObjectFactoryXml2SourceFile().process(
                        fileMeta2[index], valueObjectMap, resourceBundleMap,
                        new File(getTargetdir()));
            }
        } catch (IOException e) {
            // Wrapped as IllegalArgumentException so that execute in the base class reports only
            // this message instead of a generic failure.
            throw new IllegalArgumentException(e.toString());
        } catch (TransformerException e) {
            throw new IllegalArgumentException(e.toString());
        } catch (IllegalArgumentException e) {
            // The trace is printed here regardless of verbose, and again in execute when verbose
            // is "true".
            e.printStackTrace();
            throw e;
        }
    }
}
