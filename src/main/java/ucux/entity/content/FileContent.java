/*
 * Adds LocalPath, which starts null, to the Type, Title, Desc and Url fields it inherits.
 */
package ucux.entity.content;

/**
 * File content.
 */
public class FileContent extends BaseContent {
    public String LocalPath;
}
