/*
 * Supplies localized text for the value object factory tool. Each getter reads one key from the
 * "BlancoValueObjectFactory" resource bundle, and falls back to a built-in Japanese default when
 * no bundle was loaded or the key is absent. The constructors only try to load the bundle: a
 * failed lookup is swallowed and leaves the bundle field null, which every getter checks before
 * reading. Getters that take arguments treat the chosen text as a MessageFormat pattern and fill
 * its numbered placeholders, in order, from their parameters.
 */
package blanco.valueobjectfactory.resourcebundle;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BlancoValueObjectFactoryResourceBundle {
    /**
     * Null when the constructor's lookup threw MissingResourceException; no method here assigns it
     * after construction.
     */
    private ResourceBundle fResourceBundle;

    /**
     * Looks the bundle up for the JVM's default locale.
     */
    public BlancoValueObjectFactoryResourceBundle() {
        try {
            fResourceBundle = ResourceBundle.getBundle("BlancoValueObjectFactory");
        } catch (MissingResourceException e) {
        }
    }

    public BlancoValueObjectFactoryResourceBundle(Locale aLocale) {
        try {
            fResourceBundle = ResourceBundle.getBundle("BlancoValueObjectFactory", aLocale);
        } catch (MissingResourceException e) {
        }
    }

    /**
     * Lets the caller choose the class loader, so the bundle can be found on a class path other
     * than this class's own.
     */
    public BlancoValueObjectFactoryResourceBundle(Locale aLocale, ClassLoader aClassLoader) {
        try {
            fResourceBundle = ResourceBundle.getBundle("BlancoValueObjectFactory", aLocale, aClassLoader);
        } catch (MissingResourceException e) {
        }
    }

    /* Loaded ResourceBundle */
    public ResourceBundle getResourceBundle() {
        // May return null when loading failed, so callers must check before use.
        return fResourceBundle;
    }

    /**
     * リソースバンドルキー[METAFILE_DISPLAYNAME]を取得します。<BR>
     * 
     * <DT><B>リソースバンドルの既定値:</B>
     * <DD>バリューオブジェクトファクトリ定義書
     * 
     * @return リソースバンドルから読み出した文字列
     */
    public String getMetafileDisplayname() {
        // The default is kept unless a bundle exists and holds the key; a missing key makes
        // getString throw MissingResourceException, which is caught below, so ret keeps this
        // value.
        String ret = "バリューオブジェクトファクトリ定義書";
        try {
            if (fResourceBundle != null) {
                ret = fResourceBundle.getString("METAFILE_DISPLAYNAME");
            }
        } catch (MissingResourceException e) {
        }
        return ret;
    }

    /**
     * リソースバンドルキー[META2XML.ELEMENT_COMMON]を取得します。<BR>
     * 
     * <DT><B>リソースバンドルの既定値:</B>
     * <DD>blancovalueobjectfactory-common
     * 
     * @return リソースバンドルから読み出した文字列
     */
    public String getMeta2xmlElementCommon() {
        String ret = "blancovalueobjectfactory-common";
        try {
            if (fResourceBundle != null) {
                ret = fResourceBundle.getString("META2XML.ELEMENT_COMMON");
            }
        } catch (MissingResourceException e) {
        }
        return ret;
    }

    /**
     * リソースバンドルキー[META2XML.ELEMENT_DATASOURCE]を取得します。<BR>
     * 
     * <DT><B>リソースバンドルの既定値:</B>
     * <DD>blancovalueobjectfactory-datasource
     * 
     * @return リソースバンドルから読み出した文字列
     */
    public String getMeta2xmlElementDatasource() {
        String ret = "blancovalueobjectfactory-datasource";
        try {
            if (fResourceBundle != null) {
                ret = fResourceBundle.getString("META2XML.ELEMENT_DATASOURCE");
            }
        } catch (MissingResourceException e) {
        }
        return ret;
    }

    /**
     * リソースバンドルキー[XML2SOURCE_FILE.ERR001]を取得します。<BR>
     * 
     * <DT><B>リソースバンドルの既定値:</B>
     * <DD>メッセージ定義ID[{0}]のパッケージ名が指定されていません。
     * 
     * <DT><B>埋め込み情報:</B>
     * <DD>{0}=メッセージ定義ID
     * 
     * @param messageId メッセージ定義ID
     * @return リソースバンドルから読み出した文字列
     */
    public String getXml2sourceFileErr001(String messageId) {
        String ret = "メッセージ定義ID[{0}]のパッケージ名が指定されていません。";
        try {
            if (fResourceBundle != null) {
                ret = fResourceBundle.getString("XML2SOURCE_FILE.ERR001");
            }
        } catch (MissingResourceException e) {
        }
        // The text is a pattern in which {0} is replaced by messageId. Single quotes act as
        // MessageFormat quoting, so a bundle value that needs a literal quote must double it.
        MessageFormat mf = new MessageFormat(ret);
        StringBuffer sb = new StringBuffer();
        mf.format(new Object[] { messageId }, sb, null);
        return sb.toString();
    }

    /**
     * リソースバンドルキー[XML2SOURCE_FILE.FIELD_NO]を取得します。<BR>
     * 
     * <DT><B>リソースバンドルの既定値:</B>
     * <DD>No.{0}: 
     * 
     * <DT><B>埋め込み情報:</B>
     * <DD>{0}=フィールド番号
     * 
     * @param fieldNo フィールド番号
     * @return リソースバンドルから読み出した文字列
     */
    public String getXml2sourceFileFieldNo(String fieldNo) {
        String ret = "No.{0}: ";
        try {
            if (fResourceBundle != null) {
                ret = fResourceBundle.getString("XML2SOURCE_FILE.FIELD_NO");
            }
        } catch (MissingResourceException e) {
        }
        // Example: fieldNo "3" with the default pattern gives "No.3: ".
        MessageFormat mf = new MessageFormat(ret);
        StringBuffer sb = new StringBuffer();
        mf.format(new Object[] { fieldNo }, sb, null);
        return sb.toString();
    }

    /**
     * リソースバンドルキー[XML2SOURCE_FILE.DESCRIPTION]を取得します。<BR>
     * 
     * <DT><B>リソースバンドルの既定値:</B>
     * <DD>説明:キー:[{0}]、文字列[{1}]
     * 
     * <DT><B>埋め込み情報:</B>
     * <DD>{0}=キー情報
     * <BR>{1}=文字列情報
     * 
     * @param key キー情報
     * @param text 文字列情報
     * @return リソースバンドルから読み出した文字列
     */
    public String getXml2sourceFileDescription(String key, String text) {
        String ret = "説明:キー:[{0}]、文字列[{1}]";
        try {
            if (fResourceBundle != null) {
                ret = fResourceBundle.getString("XML2SOURCE_FILE.DESCRIPTION");
            }
        } catch (MissingResourceException e) {
        }
        // key fills {0} and text fills {1}; with key "A" and text "b", the default pattern yields
        // its text with [A] and [b] in those places.
        MessageFormat mf = new MessageFormat(ret);
        StringBuffer sb = new StringBuffer();
        mf.format(new Object[] { key, text }, sb, null);
        return sb.toString();
    }

    /**
     * リソースバンドルキー[ANTTASK.ERR001]を取得します。<BR>
     * 
     * <DT><B>リソースバンドルの既定値:</B>
     * <DD>メタディレクトリ[{0}]が存在しません。
     * 
     * <DT><B>埋め込み情報:</B>
     * <DD>{0}=ディレクトリの表記
     * 
     * @param dirName ディレクトリの表記
     * @return リソースバンドルから読み出した文字列
     */
    public String getAnttaskErr001(String dirName) {
        String ret = "メタディレクトリ[{0}]が存在しません。";
        try {
            if (fResourceBundle != null) {
                ret = fResourceBundle.getString("ANTTASK.ERR001");
            }
        } catch (MissingResourceException e) {
        }
        // Called by the Ant task when the meta directory does not exist; dirName appears inside
        // the brackets.
        MessageFormat mf = new MessageFormat(ret);
        StringBuffer sb = new StringBuffer();
        mf.format(new Object[] { dirName }, sb, null);
        return sb.toString();
    }

}
