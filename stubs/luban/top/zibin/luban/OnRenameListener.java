// Stand-in for the Curzibn Luban image compressor, which no registry serves: names the
// compressed file after its source path.
package top.zibin.luban;

public interface OnRenameListener {

    String rename(String filePath);
}
