package common;

/**
 * What a LoadTask loads.
 */
public interface LoadConfig {
    Object load() throws Exception;
}
