/*
 * Holds an image as a byte array, which stays null until a callee fills it in.
 */
package cn.telvotec.seal.defines;

public class ImageHolder
{
    public byte[] bytes = null;
    
    public ImageHolder()
    {
        super();
    }
    
}
