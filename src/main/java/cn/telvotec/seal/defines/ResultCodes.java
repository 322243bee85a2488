/*
 * Classifies a device result code as pull-too-fast, returning true for exactly two values, 0x05
 * and 0xFF.
 */
package cn.telvotec.seal.defines;

public class ResultCodes
{
    
    // 贴卡后抽离过快时设备返回的结果码
    public static boolean isPullTooFast(long code)
    {
        if ((code == 0x05) || (code == 0xFF))
        {
            return true;
        }
        return false;
    }
    
}
