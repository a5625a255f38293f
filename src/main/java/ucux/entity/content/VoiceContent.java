/*
 * Length starts at 0 and LocalPath starts null until they are assigned.
 */
package ucux.entity.content;

/**
 * Voice content: length (seconds); a local path until uploaded.
 */
public class VoiceContent extends BaseContent {
    public int Length;
    public String LocalPath;
}
