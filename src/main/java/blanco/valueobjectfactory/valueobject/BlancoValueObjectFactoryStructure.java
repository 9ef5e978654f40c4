/*
 * Plain holder for one factory definition's name, description, package, suffix and data source
 * resource bundle. Each of these is a string with a setter and a getter, and none is checked.
 */
package blanco.valueobjectfactory.valueobject;

/**
 * BlancoValueObjectFactoryStructure構造体を定義します。
 */
public class BlancoValueObjectFactoryStructure {
  private String fName;

  private String fDescription;

  private String fPackage;

  private String fSuffix;

  private String fDataSourceResourceBundle;

  public void setName(String argName) {
    fName = argName;
  }

  public String getName() {
    return fName;
  }

  public void setDescription(String argDescription) {
    fDescription = argDescription;
  }

  public String getDescription() {
    return fDescription;
  }

  public void setPackage(String argPackage) {
    fPackage = argPackage;
  }

  public String getPackage() {
    return fPackage;
  }

  public void setSuffix(String argSuffix) {
    fSuffix = argSuffix;
  }

  public String getSuffix() {
    return fSuffix;
  }

  public void setDataSourceResourceBundle(String argDataSourceResourceBundle) {
    fDataSourceResourceBundle = argDataSourceResourceBundle;
  }

  public String getDataSourceResourceBundle() {
    return fDataSourceResourceBundle;
  }

  public String toString() {
    // Fields left unset print as "null", since string concatenation renders a null reference that
    // way; the prefix is the fully qualified class name.
    StringBuffer buf = new StringBuffer();
    buf.append("blanco.valueobjectfactory.valueobject.BlancoValueObjectFactoryStructure[");
    buf.append("name=" + fName);
    buf.append(",description=" + fDescription);
    buf.append(",package=" + fPackage);
    buf.append(",suffix=" + fSuffix);
    buf.append(",dataSourceResourceBundle=" + fDataSourceResourceBundle);
    buf.append("]");
    return buf.toString();
  }
}
