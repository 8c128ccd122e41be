// Stand-in for the TagView library (com.cunoraz.tagview), which no registry here serves:
// one tag, shown by TagView as a label with its text.
package com.cunoraz.tagview;

public class Tag {
    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
