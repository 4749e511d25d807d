package com.pelnolia.floattube.entity;

/**
 * A popup size choice: its label and its ratio of the screen. The dialogs list it by toString.
 */
public class ResolutionOption {
    private String label;
    private float ratio;

    public ResolutionOption(String label, float ratio) {
        this.label = label;
        this.ratio = ratio;
    }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public float getRatio() { return ratio; }

    @Override
    public String toString() {
        return label;
    }
}
