/*
 * Checks FileUtil's existence, comparison, write and recreate helpers against a JUnit temporary
 * folder, and the lookup helpers of two code enums, including their DEFAULT fallback for unknown
 * or null codes and the colour resources they return. The folder rule gives each test a fresh
 * directory that is removed afterwards, so no cleanup is needed.
 */
package com.example.xixincontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;

import com.example.xixin.R;
import com.example.xixincontract.bean.myenum.ContractButtonStatusEnum;
import com.example.xixincontract.bean.myenum.HomeTypeEnum;
import com.example.xixincontract.file.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilAndEnumsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileExistsIsFalseForMissingFileAndNullPath() throws Exception {
        // fileExists answers false both for a path that does not exist and for null, rather than
        // throwing.
        assertFalse(FileUtil.fileExists(new File(tmp.getRoot(), "none.txt").getPath()));
        assertFalse(FileUtil.fileExists(null));
        assertTrue(FileUtil.fileExists(tmp.newFile("a.txt").getPath()));
    }

    @Test
    public void contentComparisonAndWritingOverAnExistingFile() throws Exception {
        String path = new File(tmp.getRoot(), "c.json").getPath();
        // A missing file counts as different from any content.
        assertTrue(FileUtil.isContentDifferent("{}", path));
        FileUtil.writeStringToFile("{\"a\":1}", path);
        assertFalse(FileUtil.isContentDifferent("{\"a\":1}", path));
        assertTrue(FileUtil.isContentDifferent("{\"a\":2}", path));
        // A second write replaces the earlier content instead of appending to it.
        FileUtil.writeStringToFile("x", path);
        assertEquals("x", new String(Files.readAllBytes(new File(path).toPath())));
        // Recreating an existing file leaves an empty file at the same path.
        FileUtil.recreateFile(path);
        assertEquals(0, new File(path).length());
        // a path that cannot be deleted (a directory that holds a file) is left as it is
        File dir = tmp.newFolder("d", "e").getParentFile();
        // Returns normally for the non-empty directory instead of throwing.
        FileUtil.recreateFile(dir.getPath());
        assertTrue(dir.isDirectory());
    }

    @Test
    public void enumsResolveCodesAndFallBackToDefault() {
        // Codes map to constants and to method strings; an unknown or null code gives DEFAULT, and
        // an unknown code gives an empty name.
        assertEquals(ContractButtonStatusEnum.tongyi_STATUS, ContractButtonStatusEnum.getEnumByTypeCode("ty"));
        assertEquals("com.shuige.flow.contractRushApprove", ContractButtonStatusEnum.getMethodByTypeCode("cs"));
        assertEquals("com.shuige.flow.contractRestartSign", ContractButtonStatusEnum.getMethodByTypeCode("cxfqsp"));
        assertEquals(ContractButtonStatusEnum.DEFAULT, ContractButtonStatusEnum.getEnumByTypeCode("zz"));
        assertEquals(ContractButtonStatusEnum.DEFAULT, ContractButtonStatusEnum.getEnumByTypeCode(null));
        assertEquals("", ContractButtonStatusEnum.getEnumNameByTypeCode("zz"));
        assertEquals(HomeTypeEnum.jujue_STATUS, HomeTypeEnum.getEnumByTypeCode("5"));
        // The two-character code "01" finds no match and falls back to DEFAULT.
        assertEquals(HomeTypeEnum.DEFAULT, HomeTypeEnum.getEnumByTypeCode("01"));
        assertEquals(HomeTypeEnum.DEFAULT, HomeTypeEnum.getEnumByTypeCode(null));
    }

    @Test
    public void textColoursAreColourResourcesOfTheCode() {
        // getTextColorByTypeCode returns a colour resource id, not a colour, so it is resolved
        // through ContextCompat before the ARGB value is compared; unknown or null codes return
        // the grey resource id itself.
        int green = ContextCompat.getColor(RuntimeEnvironment.getApplication(),
                HomeTypeEnum.getTextColorByTypeCode("5"));
        assertEquals(0xff4caf50, green);
        assertEquals(R.color._9e9e9e, HomeTypeEnum.getTextColorByTypeCode("x"));
        assertEquals(0xfff44336, ContextCompat.getColor(RuntimeEnvironment.getApplication(),
                ContractButtonStatusEnum.getTextColorByTypeCode("cx")));
        assertEquals(R.color._9e9e9e, ContractButtonStatusEnum.getTextColorByTypeCode(null));
    }
}
