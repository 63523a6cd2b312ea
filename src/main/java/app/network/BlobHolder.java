/*
 * Abstract base that adds a PromptTag value to BaseKey; subclasses can only set it, since no
 * getter is declared here.
 */
package app.network;

public abstract class BlobHolder extends BaseKey {

	private PromptTag value;

	public void setValue(PromptTag promptTag) {
		value = promptTag;
	}


}
