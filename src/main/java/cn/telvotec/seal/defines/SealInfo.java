/*
 * Plain holder of a seal's id, name and unit name, each starting as an empty string rather than
 * null.
 */
package cn.telvotec.seal.defines;

/**
 * Filled in by SealDevice.getSealInfo from what the card holds about its seal.
 */
public class SealInfo
{
    public String sealId = "";
    public String sealName = "";
    public String unitName = "";
    
    public SealInfo()
    {
        super();
    }
    
}
