/*
 * Lets list code tell section headers from entries through isSection.
 */
package sectionlistview;

public interface Item {

	 public abstract boolean isSection();
}
