package com.belvotec.pevonia.tagview;

/**
 * One tag of the tag view, handed to OnTagClickListener and OnTagDeleteListener.
 */
public class Tag {
}
