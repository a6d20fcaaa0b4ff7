/*
 * Holds fixed tables of integer attribute ids, one public static final int array per styleable,
 * with no methods and no logic. Within every non-empty array the ids run in strictly ascending
 * order, so a new id must go into its sorted position rather than onto the end. Many ids appear in
 * several arrays, and each array is a separate object, so editing one table never changes another.
 * Final fixes only the field reference, so an element can still be reassigned at runtime.
 */
package app.fragments;

/**
 * Attribute id arrays for custom view styleables.
 */
public final class StyleableIds {
    /**
     * The last four ids here, 2130903693 through 2130903705, are also the last four entries of
     * attrIds72.
     */
    public static final int[] attrIds1 = {2130903531, 2130903535, 2130903693, 2130903697, 2130903701, 2130903705};
    /**
     * Length zero, so a loop over it runs no times and reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIds2 = {};
    /**
     * A one-element table, so index 0 is its only valid position; 16842931 is also the first entry
     * of attrIds44 and attrIds74.
     */
    public static final int[] attrIds3 = {16842931};
    /**
     * 16843071 also appears inside attrIds40 and attrIds140.
     */
    public static final int[] attrIds4 = {16843071};
    /**
     * new int[0] gives the same length-zero contents as the {} literal, but it is a distinct
     * object, so comparing it with == to attrIds2 or any other empty table yields false.
     */
    public static final int[] attrIds5 = new int[0];
    public static final int[] attrIds6 = {2130903108, 2130903115, 2130903236, 2130903500, 2130903895, 2130904007};
    public static final int[] attrIds7 = {2130903427, 2130903537};
    public static final int[] attrIds8 = {2130903081, 2130903082, 2130903083};
    public static final int[] attrIds9 = {};
    /**
     * Same ids in the same order as attrIds127, but a separate array, so a change must be made to
     * both to keep them matching.
     */
    public static final int[] attrIds10 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrIds11 = {16842960, 16843161};
    /**
     * 16843161 is also the only id in attrIds128 and the second in attrIds11.
     */
    public static final int[] attrIds12 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] attrIds13 = {};
    public static final int[] attrIds14 = {2130903878, 2130903879, 2130903881, 2130903882};
    public static final int[] attrIds15 = {2130903636, 2130903637};
    /**
     * The ascending rule places 16843033 ahead of the 2130903xxx ids, so it occupies index 0.
     */
    public static final int[] attrIds16 = {16843033, 2130903869, 2130903993, 2130903994};
    public static final int[] attrIds17 = {16843074, 2130903989, 2130903990, 2130903991};
    public static final int[] attrIds18 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrIds19 = {};
    public static final int[] attrIds20 = {};
    public static final int[] attrIds21 = {2130903109, 2130903119, 2130903121, 2130903515, 2130903692, 2130903755, 2130904040};
    public static final int[] attrIds22 = {};
    public static final int[] attrIds23 = {};
    public static final int[] attrIds24 = {2130903545};
    public static final int[] attrIds25 = {};
    public static final int[] attrIds26 = {2130903088};
    public static final int[] attrIds27 = {2130903806, 2130903844};
    public static final int[] attrIds28 = {};
    public static final int[] attrIds29 = {};
    public static final int[] attrIds30 = {2130903184, 2130903203, 2130903204, 2130903205, 2130903832, 2130903856, 2130903857};
    public static final int[] attrIds31 = {};
    public static final int[] attrIds32 = {2130903532, 2130903534, 2130903536};
    public static final int[] attrIds33 = {2130903225, 2130903228};
    public static final int[] attrIds34 = {2130903226, 2130903684, 2130903834};
    public static final int[] attrIds35 = {};
    public static final int[] attrIds36 = {2130903580, 2130903581};
    public static final int[] attrIds37 = {16843173, 16843551, 2130903089};
    public static final int[] attrIds38 = {16843015, 2130903164, 2130903171, 2130903172};
    public static final int[] attrIds39 = {};
    /**
     * From 2130903582 through 2130903632 this table matches attrIds72 except for the gaps: this
     * one omits only 2130903624, while attrIds72 omits both 2130903613 and 2130903624. Earlier
     * runs also skip values, such as 2130903473 and 2130903575 to 2130903581. Some skipped ids
     * belong to other tables: 2130903624 is in attrIds44, 2130903575 is in attrIds101, and
     * 2130903580 and 2130903581 are in attrIds36.
     */
    public static final int[] attrIds40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039,
            16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903124, 2130903125, 2130903126, 2130903181,
            2130903279, 2130903282, 2130903283, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465,
            2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903474, 2130903475,
            2130903476, 2130903477, 2130903478, 2130903574, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586,
            2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595,
            2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604,
            2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613,
            2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622,
            2130903623, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632,
            2130903635};
    public static final int[] attrIds41 = {2130903285, 2130903792};
    public static final int[] attrIds42 = {};
    public static final int[] attrIds43 = {2130903568, 2130903883};
    /**
     * 2130903624, 2130903633 and 2130903634 are absent from attrIds40, which otherwise covers the
     * nearby range.
     */
    public static final int[] attrIds44 = {16842931, 2130903577, 2130903578, 2130903579, 2130903624, 2130903633, 2130903634};
    /**
     * The 32 ids run with no gaps from 2130903321 to 2130903352, so id n sits at index n −
     * 2130903321. For example, 2130903330 is at index 9.
     */
    public static final int[] attrIds45 = {2130903321, 2130903322, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327,
            2130903328, 2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903335, 2130903336,
            2130903337, 2130903338, 2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903345,
            2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352};
    public static final int[] attrIds46 = {};
    public static final int[] attrIds47 = {2130903214};
    public static final int[] attrIds48 = {};
    public static final int[] attrIds49 = {2130903407, 2130903408, 2130903409};
    public static final int[] attrIds50 = {2130903239, 2130903404, 2130903437, 2130903506, 2130903850, 2130903854};
    public static final int[] attrIds51 = {2130903127, 2130903128};
    public static final int[] attrIds52 = {};
    /**
     * Its single id is also the first entry of attrIds51.
     */
    public static final int[] attrIds53 = {2130903127};
    public static final int[] attrIds54 = {2130903559, 2130903642};
    public static final int[] attrIds55 = {2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487};
    public static final int[] attrIds56 = {};
    public static final int[] attrIds57 = {16843017, 16843264, 2130903492};
    public static final int[] attrIds58 = {16842755, 16842960, 16842961};
    public static final int[] attrIds59 = {16842755, 16842961};
    public static final int[] attrIds60 = {};
    public static final int[] attrIds61 = {16843173, 16844052};
    public static final int[] attrIds62 = {};
    public static final int[] attrIds63 = {2130903766, 2130903768, 2130903769, 2130903772};
    public static final int[] attrIds64 = {};
    public static final int[] attrIds65 = {};
    /**
     * Three length-zero tables in a row, each its own object.
     */
    public static final int[] attrIds66 = new int[0];
    public static final int[] attrIds67 = new int[0];
    public static final int[] attrIds68 = new int[0];
    public static final int[] attrIds69 = {};
    public static final int[] attrIds70 = {};
    public static final int[] attrIds71 = {};
    /**
     * Ends with the same four ids as attrIds1 and shares most of attrIds40's run, but it skips
     * 2130903613, which attrIds40 keeps.
     */
    public static final int[] attrIds72 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130903124, 2130903125, 2130903126, 2130903181, 2130903282, 2130903283, 2130903582, 2130903583,
            2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592,
            2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601,
            2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610,
            2130903611, 2130903612, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620,
            2130903621, 2130903622, 2130903623, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630,
            2130903631, 2130903632, 2130903693, 2130903697, 2130903701, 2130903705};
    public static final int[] attrIds73 = {};
    public static final int[] attrIds74 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] attrIds75 = {2130903529, 2130903533};
    public static final int[] attrIds76 = {16843436, 16843437};
    public static final int[] attrIds77 = {2130903212, 2130903526, 2130903527};
    public static final int[] attrIds78 = {2130903110, 2130903111, 2130903112, 2130903113};
    public static final int[] attrIds79 = {2130903661, 2130903662, 2130903663, 2130903664, 2130903665};
    public static final int[] attrIds80 = {16843296};
    public static final int[] attrIds81 = {};
    public static final int[] attrIds82 = {2130903183, 2130903832, 2130903857};
    public static final int[] attrIds83 = {};
    public static final int[] attrIds84 = {};
    public static final int[] attrIds85 = {};
    /**
     * Identical contents to attrIds87. The two stay independent arrays.
     */
    public static final int[] attrIds86 = {2130903171, 2130904037};
    public static final int[] attrIds87 = {2130903171, 2130904037};
    /**
     * Twelve consecutive ids, 2130903733 to 2130903744, so id n is at index n − 2130903733. For
     * example, 2130903744 is at index 11.
     */
    public static final int[] attrIds88 = {2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739,
            2130903740, 2130903741, 2130903742, 2130903743, 2130903744};
    public static final int[] attrIds89 = {2130903839, 2130903842};
    /**
     * Shares its last two ids with attrIds91; only the first id differs, 16843958 here against
     * 16842804 there.
     */
    public static final int[] attrIds90 = {16843958, 16844159, 2130903641};
    public static final int[] attrIds91 = {16842804, 16844159, 2130903641};
    public static final int[] attrIds92 = {2130903227, 2130903567};
    public static final int[] attrIds93 = {2130903748, 2130903892, 2130903996};
    public static final int[] attrIds94 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrIds95 = {};
    public static final int[] attrIds96 = {};
    public static final int[] attrIds97 = {2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711};
    public static final int[] attrIds98 = {2130903093, 2130903387, 2130903726, 2130903728, 2130903781, 2130904028};
    public static final int[] attrIds99 = {2130903758, 2130903761};
    public static final int[] attrIds100 = {2130903096, 2130903354, 2130903574, 2130903712, 2130903727, 2130903851};
    public static final int[] attrIds101 = {2130903370, 2130903575};
    public static final int[] attrIds102 = {2130903933, 2130903934, 2130903935};
    public static final int[] attrIds103 = {};
    public static final int[] attrIds104 = {2130903499, 2130903700};
    public static final int[] attrIds105 = {};
    public static final int[] attrIds106 = {2130903224, 2130903932};
    public static final int[] attrIds107 = {};
    public static final int[] attrIds108 = {16843126, 16843465, 2130903763};
    public static final int[] attrIds109 = {2130903877};
    public static final int[] attrIds110 = {16842972, 16843551, 2130903613, 2130903727, 2130904042};
    /**
     * 2130903684 is also the middle entry of attrIds34.
     */
    public static final int[] attrIds111 = {2130903684};
    public static final int[] attrIds112 = {};
    public static final int[] attrIds113 = {2130903703, 2130904038};
    public static final int[] attrIds114 = {2130903765, 2130903771};
    public static final int[] attrIds115 = {};
    public static final int[] attrIds116 = {2130903538};
    public static final int[] attrIds117 = {2130903134};
    public static final int[] attrIds118 = {};
    /**
     * Ten ids from 2130903304 to 2130903314, with 2130903309 missing. Positions after the gap
     * shift down by one, so 2130903310 sits at index 5, not 6.
     */
    public static final int[] attrIds119 = {2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903310, 2130903311,
            2130903312, 2130903313, 2130903314};
    public static final int[] attrIds120 = {};
    public static final int[] attrIds121 = {2130903168, 2130903261, 2130903822};
    public static final int[] attrIds122 = {};
    public static final int[] attrIds123 = {2130903861, 2130903862, 2130903863};
    public static final int[] attrIds124 = {};
    public static final int[] attrIds125 = {16842930, 16843126, 16843131, 16843362, 2130903795};
    public static final int[] attrIds126 = {16842960, 2130903284};
    /**
     * Same contents as attrIds10, kept as a separate array.
     */
    public static final int[] attrIds127 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrIds128 = {16843161};
    public static final int[] attrIds129 = {2130903372};
    public static final int[] attrIds130 = {2130903900};
    public static final int[] attrIds131 = {};
    /**
     * 2130904037 is also the last entry of both attrIds86 and attrIds87.
     */
    public static final int[] attrIds132 = {2130904037};
    public static final int[] attrIds133 = {16842754, 16842994, 16843087};
    /**
     * 26 ids from 2130903905 to 2130903931, with 2130903928 missing. Up to 2130903927 the index is
     * n − 2130903905; after the gap it is one less, so 2130903929 is at index 23.
     */
    public static final int[] attrIds134 = {2130903905, 2130903906, 2130903907, 2130903908, 2130903909, 2130903910, 2130903911,
            2130903912, 2130903913, 2130903914, 2130903915, 2130903916, 2130903917, 2130903918, 2130903919, 2130903920,
            2130903921, 2130903922, 2130903923, 2130903924, 2130903925, 2130903926, 2130903927, 2130903929, 2130903930,
            2130903931};
    public static final int[] attrIds135 = {};
    public static final int[] attrIds136 = {2130903963};
    public static final int[] attrIds137 = {};
    public static final int[] attrIds138 = {16842804, 2130903417, 2130903418};
    public static final int[] attrIds139 = {};
    public static final int[] attrIds140 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903117};
    /**
     * Nine consecutive ids, 16843552 to 16843560, then two outliers. 16843840 is also the last
     * small id in attrIds40.
     */
    public static final int[] attrIds141 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840};
    public static final int[] attrIds142 = {};
    public static final int[] attrIds143 = {2130903284, 2130903813, 2130903814, 2130903815, 2130903816};
    public static final int[] attrIds144 = {16842752, 16842970, 2130903767, 2130903770, 2130903967};
    public static final int[] attrIds145 = {16842964, 2130903117, 2130903118};
    /**
     * 16842948 is also the first entry of attrIds40 and attrIds72.
     */
    public static final int[] attrIds146 = {16842948};
    public static final int[] attrIds147 = {16842960, 16842994, 16842995};
    /**
     * Together with attrIds149 and attrIds150, this table holds each id from 2130903266 to
     * 2130903277 exactly once. No id in that range is shared, and none is missing.
     */
    public static final int[] attrIds148 = {2130903266, 2130903268, 2130903269, 2130903273, 2130903274, 2130903276};
    /**
     * Takes 2130903267, 2130903271, 2130903272 and 2130903277 from that range.
     */
    public static final int[] attrIds149 = {2130903267, 2130903271, 2130903272, 2130903277};
    /**
     * Takes the remaining two ids, 2130903270 and 2130903275, which completes the range.
     */
    public static final int[] attrIds150 = {2130903270, 2130903275};
}
