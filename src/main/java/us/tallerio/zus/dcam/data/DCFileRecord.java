/*
 * Plain mutable holder for one file's fields, with strings defaulting to empty.
 */
package us.tallerio.zus.dcam.data;

public class DCFileRecord {

  public String fileName = "";
  public String filePath = "";
  public String filePathSmall = "";
  public long fileSize;
  public long createAt;
  public String attr = "";
  public boolean download;
}
