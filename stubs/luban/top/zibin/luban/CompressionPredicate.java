// Stand-in for the Curzibn Luban image compressor, which no registry serves: says whether a
// source is compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
