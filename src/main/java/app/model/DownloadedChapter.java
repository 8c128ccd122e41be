package app.model;

/**
 * A downloaded chapter folder with its size label.
 */
public class DownloadedChapter {

  public String name;

  public String size;

  public String path;

  public DownloadedChapter(String name, String size, String path) {
    this.name = name;
    this.size = size;
    this.path = path;
  }

  public String getName() {
    return name;
  }
}
