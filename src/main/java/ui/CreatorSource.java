package ui;

/**
 * What a ViewCreator made by ViewCreators.of hands out.
 */
public interface CreatorSource {
}
