/*
 * Republishes Android resource ids from the com.intuit.sdp R class as public static final int
 * constants, sorted into three nested holder classes by resource kind: two layout ids, a long run
 * of dimension ids and four view ids. Nothing here computes or resolves a value. Each field copies
 * exactly one R field of the same name, and a caller must still pass the id to an Android API such
 * as Resources or LayoutInflater to get a length or a view. Each holder is its own static nested
 * class, so its fields are set up when that holder is first used, independently of the others.
 * There is no mutable state and no call order to keep, and none of the four classes can be
 * instantiated from outside ResourceIds.
 */
package unnamed;

import com.intuit.sdp.R;

/**
 * Resource identifiers: sdp dimensions, the review prompt's view ids and the example layouts.
 */
@SuppressWarnings("WeakerAccess")
public final class ResourceIds
{
    /**
     * Private, so code outside ResourceIds cannot create an instance. Together with final, this
     * leaves the class as nothing more than a namespace for the three holders below.
     */
    private ResourceIds()
    {
    }

    /**
     * Holds layout resource ids. A layout id is what LayoutInflater.inflate or
     * Activity.setContentView takes, and the int is only a key, not a view.
     */
    public static final class ExampleLayouts
    {
        /**
         * Copied from R.layout.dp_example. Under Java rules, whether this field is a compile-time
         * constant depends only on whether the R field it copies is a constant variable. That
         * decides whether the value is inlined into callers and whether it can be used as a switch
         * case label, and the same holds for every field in this file.
         */
        public static final int dp_example = R.layout.dp_example;
        /**
         * Both this name and dp_example must exist as fields of R.layout in the imported package,
         * or this class does not compile.
         */
        public static final int sdp_example = R.layout.sdp_example;

        /**
         * Blocks instances of this holder from outside ResourceIds, since it has no instance state
         * to hold.
         */
        private ExampleLayouts()
        {
        }
    }

    /**
     * Suppresses unused-symbol warnings for the large run below, where many fields may never be
     * referenced from this module.
     */
    @SuppressWarnings("unused")
    public static final class SdpDimens
    {
        /**
         * Starts the positive run: field _Nsdp copies R.dimen._Nsdp for N from 1 to 600 in steps
         * of one with no gaps, so _1sdp is the first field and _600sdp the last. The leading
         * underscore is needed because a Java identifier may not begin with a digit. The value is
         * a resource id, not a size, so pass it to Resources.getDimension or getDimensionPixelSize
         * to get the length.
         */
        public static final int _1sdp = R.dimen._1sdp;
        /**
         * Don't derive one id from another, for example _1sdp + 1 to reach _2sdp, because ids come
         * from the resource build. Look each one up through its own field, as every line here
         * does.
         */
        public static final int _2sdp = R.dimen._2sdp;
        public static final int _3sdp = R.dimen._3sdp;
        public static final int _4sdp = R.dimen._4sdp;
        public static final int _5sdp = R.dimen._5sdp;
        public static final int _6sdp = R.dimen._6sdp;
        public static final int _7sdp = R.dimen._7sdp;
        public static final int _8sdp = R.dimen._8sdp;
        public static final int _9sdp = R.dimen._9sdp;
        public static final int _10sdp = R.dimen._10sdp;
        public static final int _11sdp = R.dimen._11sdp;
        public static final int _12sdp = R.dimen._12sdp;
        public static final int _13sdp = R.dimen._13sdp;
        public static final int _14sdp = R.dimen._14sdp;
        public static final int _15sdp = R.dimen._15sdp;
        public static final int _16sdp = R.dimen._16sdp;
        public static final int _17sdp = R.dimen._17sdp;
        public static final int _18sdp = R.dimen._18sdp;
        public static final int _19sdp = R.dimen._19sdp;
        public static final int _20sdp = R.dimen._20sdp;
        public static final int _21sdp = R.dimen._21sdp;
        public static final int _22sdp = R.dimen._22sdp;
        public static final int _23sdp = R.dimen._23sdp;
        public static final int _24sdp = R.dimen._24sdp;
        public static final int _25sdp = R.dimen._25sdp;
        public static final int _26sdp = R.dimen._26sdp;
        public static final int _27sdp = R.dimen._27sdp;
        public static final int _28sdp = R.dimen._28sdp;
        public static final int _29sdp = R.dimen._29sdp;
        public static final int _30sdp = R.dimen._30sdp;
        public static final int _31sdp = R.dimen._31sdp;
        public static final int _32sdp = R.dimen._32sdp;
        public static final int _33sdp = R.dimen._33sdp;
        public static final int _34sdp = R.dimen._34sdp;
        public static final int _35sdp = R.dimen._35sdp;
        public static final int _36sdp = R.dimen._36sdp;
        public static final int _37sdp = R.dimen._37sdp;
        public static final int _38sdp = R.dimen._38sdp;
        public static final int _39sdp = R.dimen._39sdp;
        public static final int _40sdp = R.dimen._40sdp;
        public static final int _41sdp = R.dimen._41sdp;
        public static final int _42sdp = R.dimen._42sdp;
        public static final int _43sdp = R.dimen._43sdp;
        public static final int _44sdp = R.dimen._44sdp;
        public static final int _45sdp = R.dimen._45sdp;
        public static final int _46sdp = R.dimen._46sdp;
        public static final int _47sdp = R.dimen._47sdp;
        public static final int _48sdp = R.dimen._48sdp;
        public static final int _49sdp = R.dimen._49sdp;
        /**
         * Each field's number equals its position in the positive run, so _50sdp is the fiftieth
         * field. This makes it easy to check that none was skipped or doubled when editing.
         */
        public static final int _50sdp = R.dimen._50sdp;
        public static final int _51sdp = R.dimen._51sdp;
        public static final int _52sdp = R.dimen._52sdp;
        public static final int _53sdp = R.dimen._53sdp;
        public static final int _54sdp = R.dimen._54sdp;
        public static final int _55sdp = R.dimen._55sdp;
        public static final int _56sdp = R.dimen._56sdp;
        public static final int _57sdp = R.dimen._57sdp;
        public static final int _58sdp = R.dimen._58sdp;
        public static final int _59sdp = R.dimen._59sdp;
        public static final int _60sdp = R.dimen._60sdp;
        public static final int _61sdp = R.dimen._61sdp;
        public static final int _62sdp = R.dimen._62sdp;
        public static final int _63sdp = R.dimen._63sdp;
        public static final int _64sdp = R.dimen._64sdp;
        public static final int _65sdp = R.dimen._65sdp;
        public static final int _66sdp = R.dimen._66sdp;
        public static final int _67sdp = R.dimen._67sdp;
        public static final int _68sdp = R.dimen._68sdp;
        public static final int _69sdp = R.dimen._69sdp;
        public static final int _70sdp = R.dimen._70sdp;
        public static final int _71sdp = R.dimen._71sdp;
        public static final int _72sdp = R.dimen._72sdp;
        public static final int _73sdp = R.dimen._73sdp;
        public static final int _74sdp = R.dimen._74sdp;
        public static final int _75sdp = R.dimen._75sdp;
        public static final int _76sdp = R.dimen._76sdp;
        public static final int _77sdp = R.dimen._77sdp;
        public static final int _78sdp = R.dimen._78sdp;
        public static final int _79sdp = R.dimen._79sdp;
        public static final int _80sdp = R.dimen._80sdp;
        public static final int _81sdp = R.dimen._81sdp;
        public static final int _82sdp = R.dimen._82sdp;
        public static final int _83sdp = R.dimen._83sdp;
        public static final int _84sdp = R.dimen._84sdp;
        public static final int _85sdp = R.dimen._85sdp;
        public static final int _86sdp = R.dimen._86sdp;
        public static final int _87sdp = R.dimen._87sdp;
        public static final int _88sdp = R.dimen._88sdp;
        public static final int _89sdp = R.dimen._89sdp;
        public static final int _90sdp = R.dimen._90sdp;
        public static final int _91sdp = R.dimen._91sdp;
        public static final int _92sdp = R.dimen._92sdp;
        public static final int _93sdp = R.dimen._93sdp;
        public static final int _94sdp = R.dimen._94sdp;
        public static final int _95sdp = R.dimen._95sdp;
        public static final int _96sdp = R.dimen._96sdp;
        public static final int _97sdp = R.dimen._97sdp;
        public static final int _98sdp = R.dimen._98sdp;
        public static final int _99sdp = R.dimen._99sdp;
        /**
         * From here the names have three digits, and position still matches the number: _100sdp is
         * the hundredth field of the run.
         */
        public static final int _100sdp = R.dimen._100sdp;
        public static final int _101sdp = R.dimen._101sdp;
        public static final int _102sdp = R.dimen._102sdp;
        public static final int _103sdp = R.dimen._103sdp;
        public static final int _104sdp = R.dimen._104sdp;
        public static final int _105sdp = R.dimen._105sdp;
        public static final int _106sdp = R.dimen._106sdp;
        public static final int _107sdp = R.dimen._107sdp;
        public static final int _108sdp = R.dimen._108sdp;
        public static final int _109sdp = R.dimen._109sdp;
        public static final int _110sdp = R.dimen._110sdp;
        public static final int _111sdp = R.dimen._111sdp;
        public static final int _112sdp = R.dimen._112sdp;
        public static final int _113sdp = R.dimen._113sdp;
        public static final int _114sdp = R.dimen._114sdp;
        public static final int _115sdp = R.dimen._115sdp;
        public static final int _116sdp = R.dimen._116sdp;
        public static final int _117sdp = R.dimen._117sdp;
        public static final int _118sdp = R.dimen._118sdp;
        public static final int _119sdp = R.dimen._119sdp;
        public static final int _120sdp = R.dimen._120sdp;
        public static final int _121sdp = R.dimen._121sdp;
        public static final int _122sdp = R.dimen._122sdp;
        public static final int _123sdp = R.dimen._123sdp;
        public static final int _124sdp = R.dimen._124sdp;
        public static final int _125sdp = R.dimen._125sdp;
        public static final int _126sdp = R.dimen._126sdp;
        public static final int _127sdp = R.dimen._127sdp;
        public static final int _128sdp = R.dimen._128sdp;
        public static final int _129sdp = R.dimen._129sdp;
        public static final int _130sdp = R.dimen._130sdp;
        public static final int _131sdp = R.dimen._131sdp;
        public static final int _132sdp = R.dimen._132sdp;
        public static final int _133sdp = R.dimen._133sdp;
        public static final int _134sdp = R.dimen._134sdp;
        public static final int _135sdp = R.dimen._135sdp;
        public static final int _136sdp = R.dimen._136sdp;
        public static final int _137sdp = R.dimen._137sdp;
        public static final int _138sdp = R.dimen._138sdp;
        public static final int _139sdp = R.dimen._139sdp;
        public static final int _140sdp = R.dimen._140sdp;
        public static final int _141sdp = R.dimen._141sdp;
        public static final int _142sdp = R.dimen._142sdp;
        public static final int _143sdp = R.dimen._143sdp;
        public static final int _144sdp = R.dimen._144sdp;
        public static final int _145sdp = R.dimen._145sdp;
        public static final int _146sdp = R.dimen._146sdp;
        public static final int _147sdp = R.dimen._147sdp;
        public static final int _148sdp = R.dimen._148sdp;
        public static final int _149sdp = R.dimen._149sdp;
        public static final int _150sdp = R.dimen._150sdp;
        public static final int _151sdp = R.dimen._151sdp;
        public static final int _152sdp = R.dimen._152sdp;
        public static final int _153sdp = R.dimen._153sdp;
        public static final int _154sdp = R.dimen._154sdp;
        public static final int _155sdp = R.dimen._155sdp;
        public static final int _156sdp = R.dimen._156sdp;
        public static final int _157sdp = R.dimen._157sdp;
        public static final int _158sdp = R.dimen._158sdp;
        public static final int _159sdp = R.dimen._159sdp;
        public static final int _160sdp = R.dimen._160sdp;
        public static final int _161sdp = R.dimen._161sdp;
        public static final int _162sdp = R.dimen._162sdp;
        public static final int _163sdp = R.dimen._163sdp;
        public static final int _164sdp = R.dimen._164sdp;
        public static final int _165sdp = R.dimen._165sdp;
        public static final int _166sdp = R.dimen._166sdp;
        public static final int _167sdp = R.dimen._167sdp;
        public static final int _168sdp = R.dimen._168sdp;
        public static final int _169sdp = R.dimen._169sdp;
        public static final int _170sdp = R.dimen._170sdp;
        public static final int _171sdp = R.dimen._171sdp;
        public static final int _172sdp = R.dimen._172sdp;
        public static final int _173sdp = R.dimen._173sdp;
        public static final int _174sdp = R.dimen._174sdp;
        public static final int _175sdp = R.dimen._175sdp;
        public static final int _176sdp = R.dimen._176sdp;
        public static final int _177sdp = R.dimen._177sdp;
        public static final int _178sdp = R.dimen._178sdp;
        public static final int _179sdp = R.dimen._179sdp;
        public static final int _180sdp = R.dimen._180sdp;
        public static final int _181sdp = R.dimen._181sdp;
        public static final int _182sdp = R.dimen._182sdp;
        public static final int _183sdp = R.dimen._183sdp;
        public static final int _184sdp = R.dimen._184sdp;
        public static final int _185sdp = R.dimen._185sdp;
        public static final int _186sdp = R.dimen._186sdp;
        public static final int _187sdp = R.dimen._187sdp;
        public static final int _188sdp = R.dimen._188sdp;
        public static final int _189sdp = R.dimen._189sdp;
        public static final int _190sdp = R.dimen._190sdp;
        public static final int _191sdp = R.dimen._191sdp;
        public static final int _192sdp = R.dimen._192sdp;
        public static final int _193sdp = R.dimen._193sdp;
        public static final int _194sdp = R.dimen._194sdp;
        public static final int _195sdp = R.dimen._195sdp;
        public static final int _196sdp = R.dimen._196sdp;
        public static final int _197sdp = R.dimen._197sdp;
        public static final int _198sdp = R.dimen._198sdp;
        public static final int _199sdp = R.dimen._199sdp;
        /**
         * The numeric order is only for readers. Java does not depend on field order here, because
         * each initializer reads R and none reads another field of this class.
         */
        public static final int _200sdp = R.dimen._200sdp;
        public static final int _201sdp = R.dimen._201sdp;
        public static final int _202sdp = R.dimen._202sdp;
        public static final int _203sdp = R.dimen._203sdp;
        public static final int _204sdp = R.dimen._204sdp;
        public static final int _205sdp = R.dimen._205sdp;
        public static final int _206sdp = R.dimen._206sdp;
        public static final int _207sdp = R.dimen._207sdp;
        public static final int _208sdp = R.dimen._208sdp;
        public static final int _209sdp = R.dimen._209sdp;
        public static final int _210sdp = R.dimen._210sdp;
        public static final int _211sdp = R.dimen._211sdp;
        public static final int _212sdp = R.dimen._212sdp;
        public static final int _213sdp = R.dimen._213sdp;
        public static final int _214sdp = R.dimen._214sdp;
        public static final int _215sdp = R.dimen._215sdp;
        public static final int _216sdp = R.dimen._216sdp;
        public static final int _217sdp = R.dimen._217sdp;
        public static final int _218sdp = R.dimen._218sdp;
        public static final int _219sdp = R.dimen._219sdp;
        public static final int _220sdp = R.dimen._220sdp;
        public static final int _221sdp = R.dimen._221sdp;
        public static final int _222sdp = R.dimen._222sdp;
        public static final int _223sdp = R.dimen._223sdp;
        public static final int _224sdp = R.dimen._224sdp;
        public static final int _225sdp = R.dimen._225sdp;
        public static final int _226sdp = R.dimen._226sdp;
        public static final int _227sdp = R.dimen._227sdp;
        public static final int _228sdp = R.dimen._228sdp;
        public static final int _229sdp = R.dimen._229sdp;
        public static final int _230sdp = R.dimen._230sdp;
        public static final int _231sdp = R.dimen._231sdp;
        public static final int _232sdp = R.dimen._232sdp;
        public static final int _233sdp = R.dimen._233sdp;
        public static final int _234sdp = R.dimen._234sdp;
        public static final int _235sdp = R.dimen._235sdp;
        public static final int _236sdp = R.dimen._236sdp;
        public static final int _237sdp = R.dimen._237sdp;
        public static final int _238sdp = R.dimen._238sdp;
        public static final int _239sdp = R.dimen._239sdp;
        public static final int _240sdp = R.dimen._240sdp;
        public static final int _241sdp = R.dimen._241sdp;
        public static final int _242sdp = R.dimen._242sdp;
        public static final int _243sdp = R.dimen._243sdp;
        public static final int _244sdp = R.dimen._244sdp;
        public static final int _245sdp = R.dimen._245sdp;
        public static final int _246sdp = R.dimen._246sdp;
        public static final int _247sdp = R.dimen._247sdp;
        public static final int _248sdp = R.dimen._248sdp;
        public static final int _249sdp = R.dimen._249sdp;
        public static final int _250sdp = R.dimen._250sdp;
        public static final int _251sdp = R.dimen._251sdp;
        public static final int _252sdp = R.dimen._252sdp;
        public static final int _253sdp = R.dimen._253sdp;
        public static final int _254sdp = R.dimen._254sdp;
        public static final int _255sdp = R.dimen._255sdp;
        public static final int _256sdp = R.dimen._256sdp;
        public static final int _257sdp = R.dimen._257sdp;
        public static final int _258sdp = R.dimen._258sdp;
        public static final int _259sdp = R.dimen._259sdp;
        public static final int _260sdp = R.dimen._260sdp;
        public static final int _261sdp = R.dimen._261sdp;
        public static final int _262sdp = R.dimen._262sdp;
        public static final int _263sdp = R.dimen._263sdp;
        public static final int _264sdp = R.dimen._264sdp;
        public static final int _265sdp = R.dimen._265sdp;
        public static final int _266sdp = R.dimen._266sdp;
        public static final int _267sdp = R.dimen._267sdp;
        public static final int _268sdp = R.dimen._268sdp;
        public static final int _269sdp = R.dimen._269sdp;
        public static final int _270sdp = R.dimen._270sdp;
        public static final int _271sdp = R.dimen._271sdp;
        public static final int _272sdp = R.dimen._272sdp;
        public static final int _273sdp = R.dimen._273sdp;
        public static final int _274sdp = R.dimen._274sdp;
        public static final int _275sdp = R.dimen._275sdp;
        public static final int _276sdp = R.dimen._276sdp;
        public static final int _277sdp = R.dimen._277sdp;
        public static final int _278sdp = R.dimen._278sdp;
        public static final int _279sdp = R.dimen._279sdp;
        public static final int _280sdp = R.dimen._280sdp;
        public static final int _281sdp = R.dimen._281sdp;
        public static final int _282sdp = R.dimen._282sdp;
        public static final int _283sdp = R.dimen._283sdp;
        public static final int _284sdp = R.dimen._284sdp;
        public static final int _285sdp = R.dimen._285sdp;
        public static final int _286sdp = R.dimen._286sdp;
        public static final int _287sdp = R.dimen._287sdp;
        public static final int _288sdp = R.dimen._288sdp;
        public static final int _289sdp = R.dimen._289sdp;
        public static final int _290sdp = R.dimen._290sdp;
        public static final int _291sdp = R.dimen._291sdp;
        public static final int _292sdp = R.dimen._292sdp;
        public static final int _293sdp = R.dimen._293sdp;
        public static final int _294sdp = R.dimen._294sdp;
        public static final int _295sdp = R.dimen._295sdp;
        public static final int _296sdp = R.dimen._296sdp;
        public static final int _297sdp = R.dimen._297sdp;
        public static final int _298sdp = R.dimen._298sdp;
        public static final int _299sdp = R.dimen._299sdp;
        /**
         * Any field added to this run needs a matching R.dimen entry of the same name in the
         * imported package, or the build fails at that line.
         */
        public static final int _300sdp = R.dimen._300sdp;
        public static final int _301sdp = R.dimen._301sdp;
        public static final int _302sdp = R.dimen._302sdp;
        public static final int _303sdp = R.dimen._303sdp;
        public static final int _304sdp = R.dimen._304sdp;
        public static final int _305sdp = R.dimen._305sdp;
        public static final int _306sdp = R.dimen._306sdp;
        public static final int _307sdp = R.dimen._307sdp;
        public static final int _308sdp = R.dimen._308sdp;
        public static final int _309sdp = R.dimen._309sdp;
        public static final int _310sdp = R.dimen._310sdp;
        public static final int _311sdp = R.dimen._311sdp;
        public static final int _312sdp = R.dimen._312sdp;
        public static final int _313sdp = R.dimen._313sdp;
        public static final int _314sdp = R.dimen._314sdp;
        public static final int _315sdp = R.dimen._315sdp;
        public static final int _316sdp = R.dimen._316sdp;
        public static final int _317sdp = R.dimen._317sdp;
        public static final int _318sdp = R.dimen._318sdp;
        public static final int _319sdp = R.dimen._319sdp;
        public static final int _320sdp = R.dimen._320sdp;
        public static final int _321sdp = R.dimen._321sdp;
        public static final int _322sdp = R.dimen._322sdp;
        public static final int _323sdp = R.dimen._323sdp;
        public static final int _324sdp = R.dimen._324sdp;
        public static final int _325sdp = R.dimen._325sdp;
        public static final int _326sdp = R.dimen._326sdp;
        public static final int _327sdp = R.dimen._327sdp;
        public static final int _328sdp = R.dimen._328sdp;
        public static final int _329sdp = R.dimen._329sdp;
        public static final int _330sdp = R.dimen._330sdp;
        public static final int _331sdp = R.dimen._331sdp;
        public static final int _332sdp = R.dimen._332sdp;
        public static final int _333sdp = R.dimen._333sdp;
        public static final int _334sdp = R.dimen._334sdp;
        public static final int _335sdp = R.dimen._335sdp;
        public static final int _336sdp = R.dimen._336sdp;
        public static final int _337sdp = R.dimen._337sdp;
        public static final int _338sdp = R.dimen._338sdp;
        public static final int _339sdp = R.dimen._339sdp;
        public static final int _340sdp = R.dimen._340sdp;
        public static final int _341sdp = R.dimen._341sdp;
        public static final int _342sdp = R.dimen._342sdp;
        public static final int _343sdp = R.dimen._343sdp;
        public static final int _344sdp = R.dimen._344sdp;
        public static final int _345sdp = R.dimen._345sdp;
        public static final int _346sdp = R.dimen._346sdp;
        public static final int _347sdp = R.dimen._347sdp;
        public static final int _348sdp = R.dimen._348sdp;
        public static final int _349sdp = R.dimen._349sdp;
        public static final int _350sdp = R.dimen._350sdp;
        public static final int _351sdp = R.dimen._351sdp;
        public static final int _352sdp = R.dimen._352sdp;
        public static final int _353sdp = R.dimen._353sdp;
        public static final int _354sdp = R.dimen._354sdp;
        public static final int _355sdp = R.dimen._355sdp;
        public static final int _356sdp = R.dimen._356sdp;
        public static final int _357sdp = R.dimen._357sdp;
        public static final int _358sdp = R.dimen._358sdp;
        public static final int _359sdp = R.dimen._359sdp;
        public static final int _360sdp = R.dimen._360sdp;
        public static final int _361sdp = R.dimen._361sdp;
        public static final int _362sdp = R.dimen._362sdp;
        public static final int _363sdp = R.dimen._363sdp;
        public static final int _364sdp = R.dimen._364sdp;
        public static final int _365sdp = R.dimen._365sdp;
        public static final int _366sdp = R.dimen._366sdp;
        public static final int _367sdp = R.dimen._367sdp;
        public static final int _368sdp = R.dimen._368sdp;
        public static final int _369sdp = R.dimen._369sdp;
        public static final int _370sdp = R.dimen._370sdp;
        public static final int _371sdp = R.dimen._371sdp;
        public static final int _372sdp = R.dimen._372sdp;
        public static final int _373sdp = R.dimen._373sdp;
        public static final int _374sdp = R.dimen._374sdp;
        public static final int _375sdp = R.dimen._375sdp;
        public static final int _376sdp = R.dimen._376sdp;
        public static final int _377sdp = R.dimen._377sdp;
        public static final int _378sdp = R.dimen._378sdp;
        public static final int _379sdp = R.dimen._379sdp;
        public static final int _380sdp = R.dimen._380sdp;
        public static final int _381sdp = R.dimen._381sdp;
        public static final int _382sdp = R.dimen._382sdp;
        public static final int _383sdp = R.dimen._383sdp;
        public static final int _384sdp = R.dimen._384sdp;
        public static final int _385sdp = R.dimen._385sdp;
        public static final int _386sdp = R.dimen._386sdp;
        public static final int _387sdp = R.dimen._387sdp;
        public static final int _388sdp = R.dimen._388sdp;
        public static final int _389sdp = R.dimen._389sdp;
        public static final int _390sdp = R.dimen._390sdp;
        public static final int _391sdp = R.dimen._391sdp;
        public static final int _392sdp = R.dimen._392sdp;
        public static final int _393sdp = R.dimen._393sdp;
        public static final int _394sdp = R.dimen._394sdp;
        public static final int _395sdp = R.dimen._395sdp;
        public static final int _396sdp = R.dimen._396sdp;
        public static final int _397sdp = R.dimen._397sdp;
        public static final int _398sdp = R.dimen._398sdp;
        public static final int _399sdp = R.dimen._399sdp;
        public static final int _400sdp = R.dimen._400sdp;
        public static final int _401sdp = R.dimen._401sdp;
        public static final int _402sdp = R.dimen._402sdp;
        public static final int _403sdp = R.dimen._403sdp;
        public static final int _404sdp = R.dimen._404sdp;
        public static final int _405sdp = R.dimen._405sdp;
        public static final int _406sdp = R.dimen._406sdp;
        public static final int _407sdp = R.dimen._407sdp;
        public static final int _408sdp = R.dimen._408sdp;
        public static final int _409sdp = R.dimen._409sdp;
        public static final int _410sdp = R.dimen._410sdp;
        public static final int _411sdp = R.dimen._411sdp;
        public static final int _412sdp = R.dimen._412sdp;
        public static final int _413sdp = R.dimen._413sdp;
        public static final int _414sdp = R.dimen._414sdp;
        public static final int _415sdp = R.dimen._415sdp;
        public static final int _416sdp = R.dimen._416sdp;
        public static final int _417sdp = R.dimen._417sdp;
        public static final int _418sdp = R.dimen._418sdp;
        public static final int _419sdp = R.dimen._419sdp;
        public static final int _420sdp = R.dimen._420sdp;
        public static final int _421sdp = R.dimen._421sdp;
        public static final int _422sdp = R.dimen._422sdp;
        public static final int _423sdp = R.dimen._423sdp;
        public static final int _424sdp = R.dimen._424sdp;
        public static final int _425sdp = R.dimen._425sdp;
        public static final int _426sdp = R.dimen._426sdp;
        public static final int _427sdp = R.dimen._427sdp;
        public static final int _428sdp = R.dimen._428sdp;
        public static final int _429sdp = R.dimen._429sdp;
        public static final int _430sdp = R.dimen._430sdp;
        public static final int _431sdp = R.dimen._431sdp;
        public static final int _432sdp = R.dimen._432sdp;
        public static final int _433sdp = R.dimen._433sdp;
        public static final int _434sdp = R.dimen._434sdp;
        public static final int _435sdp = R.dimen._435sdp;
        public static final int _436sdp = R.dimen._436sdp;
        public static final int _437sdp = R.dimen._437sdp;
        public static final int _438sdp = R.dimen._438sdp;
        public static final int _439sdp = R.dimen._439sdp;
        public static final int _440sdp = R.dimen._440sdp;
        public static final int _441sdp = R.dimen._441sdp;
        public static final int _442sdp = R.dimen._442sdp;
        public static final int _443sdp = R.dimen._443sdp;
        public static final int _444sdp = R.dimen._444sdp;
        public static final int _445sdp = R.dimen._445sdp;
        public static final int _446sdp = R.dimen._446sdp;
        public static final int _447sdp = R.dimen._447sdp;
        public static final int _448sdp = R.dimen._448sdp;
        public static final int _449sdp = R.dimen._449sdp;
        public static final int _450sdp = R.dimen._450sdp;
        public static final int _451sdp = R.dimen._451sdp;
        public static final int _452sdp = R.dimen._452sdp;
        public static final int _453sdp = R.dimen._453sdp;
        public static final int _454sdp = R.dimen._454sdp;
        public static final int _455sdp = R.dimen._455sdp;
        public static final int _456sdp = R.dimen._456sdp;
        public static final int _457sdp = R.dimen._457sdp;
        public static final int _458sdp = R.dimen._458sdp;
        public static final int _459sdp = R.dimen._459sdp;
        public static final int _460sdp = R.dimen._460sdp;
        public static final int _461sdp = R.dimen._461sdp;
        public static final int _462sdp = R.dimen._462sdp;
        public static final int _463sdp = R.dimen._463sdp;
        public static final int _464sdp = R.dimen._464sdp;
        public static final int _465sdp = R.dimen._465sdp;
        public static final int _466sdp = R.dimen._466sdp;
        public static final int _467sdp = R.dimen._467sdp;
        public static final int _468sdp = R.dimen._468sdp;
        public static final int _469sdp = R.dimen._469sdp;
        public static final int _470sdp = R.dimen._470sdp;
        public static final int _471sdp = R.dimen._471sdp;
        public static final int _472sdp = R.dimen._472sdp;
        public static final int _473sdp = R.dimen._473sdp;
        public static final int _474sdp = R.dimen._474sdp;
        public static final int _475sdp = R.dimen._475sdp;
        public static final int _476sdp = R.dimen._476sdp;
        public static final int _477sdp = R.dimen._477sdp;
        public static final int _478sdp = R.dimen._478sdp;
        public static final int _479sdp = R.dimen._479sdp;
        public static final int _480sdp = R.dimen._480sdp;
        public static final int _481sdp = R.dimen._481sdp;
        public static final int _482sdp = R.dimen._482sdp;
        public static final int _483sdp = R.dimen._483sdp;
        public static final int _484sdp = R.dimen._484sdp;
        public static final int _485sdp = R.dimen._485sdp;
        public static final int _486sdp = R.dimen._486sdp;
        public static final int _487sdp = R.dimen._487sdp;
        public static final int _488sdp = R.dimen._488sdp;
        public static final int _489sdp = R.dimen._489sdp;
        public static final int _490sdp = R.dimen._490sdp;
        public static final int _491sdp = R.dimen._491sdp;
        public static final int _492sdp = R.dimen._492sdp;
        public static final int _493sdp = R.dimen._493sdp;
        public static final int _494sdp = R.dimen._494sdp;
        public static final int _495sdp = R.dimen._495sdp;
        public static final int _496sdp = R.dimen._496sdp;
        public static final int _497sdp = R.dimen._497sdp;
        public static final int _498sdp = R.dimen._498sdp;
        public static final int _499sdp = R.dimen._499sdp;
        /**
         * How long each of these ids resolves to is decided by the resource files behind R.dimen,
         * not by anything in this class, so large numbers here carry no bound or check.
         */
        public static final int _500sdp = R.dimen._500sdp;
        public static final int _501sdp = R.dimen._501sdp;
        public static final int _502sdp = R.dimen._502sdp;
        public static final int _503sdp = R.dimen._503sdp;
        public static final int _504sdp = R.dimen._504sdp;
        public static final int _505sdp = R.dimen._505sdp;
        public static final int _506sdp = R.dimen._506sdp;
        public static final int _507sdp = R.dimen._507sdp;
        public static final int _508sdp = R.dimen._508sdp;
        public static final int _509sdp = R.dimen._509sdp;
        public static final int _510sdp = R.dimen._510sdp;
        public static final int _511sdp = R.dimen._511sdp;
        public static final int _512sdp = R.dimen._512sdp;
        public static final int _513sdp = R.dimen._513sdp;
        public static final int _514sdp = R.dimen._514sdp;
        public static final int _515sdp = R.dimen._515sdp;
        public static final int _516sdp = R.dimen._516sdp;
        public static final int _517sdp = R.dimen._517sdp;
        public static final int _518sdp = R.dimen._518sdp;
        public static final int _519sdp = R.dimen._519sdp;
        public static final int _520sdp = R.dimen._520sdp;
        public static final int _521sdp = R.dimen._521sdp;
        public static final int _522sdp = R.dimen._522sdp;
        public static final int _523sdp = R.dimen._523sdp;
        public static final int _524sdp = R.dimen._524sdp;
        public static final int _525sdp = R.dimen._525sdp;
        public static final int _526sdp = R.dimen._526sdp;
        public static final int _527sdp = R.dimen._527sdp;
        public static final int _528sdp = R.dimen._528sdp;
        public static final int _529sdp = R.dimen._529sdp;
        public static final int _530sdp = R.dimen._530sdp;
        public static final int _531sdp = R.dimen._531sdp;
        public static final int _532sdp = R.dimen._532sdp;
        public static final int _533sdp = R.dimen._533sdp;
        public static final int _534sdp = R.dimen._534sdp;
        public static final int _535sdp = R.dimen._535sdp;
        public static final int _536sdp = R.dimen._536sdp;
        public static final int _537sdp = R.dimen._537sdp;
        public static final int _538sdp = R.dimen._538sdp;
        public static final int _539sdp = R.dimen._539sdp;
        public static final int _540sdp = R.dimen._540sdp;
        public static final int _541sdp = R.dimen._541sdp;
        public static final int _542sdp = R.dimen._542sdp;
        public static final int _543sdp = R.dimen._543sdp;
        public static final int _544sdp = R.dimen._544sdp;
        public static final int _545sdp = R.dimen._545sdp;
        public static final int _546sdp = R.dimen._546sdp;
        public static final int _547sdp = R.dimen._547sdp;
        public static final int _548sdp = R.dimen._548sdp;
        public static final int _549sdp = R.dimen._549sdp;
        public static final int _550sdp = R.dimen._550sdp;
        public static final int _551sdp = R.dimen._551sdp;
        public static final int _552sdp = R.dimen._552sdp;
        public static final int _553sdp = R.dimen._553sdp;
        public static final int _554sdp = R.dimen._554sdp;
        public static final int _555sdp = R.dimen._555sdp;
        public static final int _556sdp = R.dimen._556sdp;
        public static final int _557sdp = R.dimen._557sdp;
        public static final int _558sdp = R.dimen._558sdp;
        public static final int _559sdp = R.dimen._559sdp;
        public static final int _560sdp = R.dimen._560sdp;
        public static final int _561sdp = R.dimen._561sdp;
        public static final int _562sdp = R.dimen._562sdp;
        public static final int _563sdp = R.dimen._563sdp;
        public static final int _564sdp = R.dimen._564sdp;
        public static final int _565sdp = R.dimen._565sdp;
        public static final int _566sdp = R.dimen._566sdp;
        public static final int _567sdp = R.dimen._567sdp;
        public static final int _568sdp = R.dimen._568sdp;
        public static final int _569sdp = R.dimen._569sdp;
        public static final int _570sdp = R.dimen._570sdp;
        public static final int _571sdp = R.dimen._571sdp;
        public static final int _572sdp = R.dimen._572sdp;
        public static final int _573sdp = R.dimen._573sdp;
        public static final int _574sdp = R.dimen._574sdp;
        public static final int _575sdp = R.dimen._575sdp;
        public static final int _576sdp = R.dimen._576sdp;
        public static final int _577sdp = R.dimen._577sdp;
        public static final int _578sdp = R.dimen._578sdp;
        public static final int _579sdp = R.dimen._579sdp;
        public static final int _580sdp = R.dimen._580sdp;
        public static final int _581sdp = R.dimen._581sdp;
        public static final int _582sdp = R.dimen._582sdp;
        public static final int _583sdp = R.dimen._583sdp;
        public static final int _584sdp = R.dimen._584sdp;
        public static final int _585sdp = R.dimen._585sdp;
        public static final int _586sdp = R.dimen._586sdp;
        public static final int _587sdp = R.dimen._587sdp;
        public static final int _588sdp = R.dimen._588sdp;
        public static final int _589sdp = R.dimen._589sdp;
        public static final int _590sdp = R.dimen._590sdp;
        public static final int _591sdp = R.dimen._591sdp;
        public static final int _592sdp = R.dimen._592sdp;
        public static final int _593sdp = R.dimen._593sdp;
        public static final int _594sdp = R.dimen._594sdp;
        public static final int _595sdp = R.dimen._595sdp;
        public static final int _596sdp = R.dimen._596sdp;
        public static final int _597sdp = R.dimen._597sdp;
        public static final int _598sdp = R.dimen._598sdp;
        public static final int _599sdp = R.dimen._599sdp;
        /**
         * This is the largest positive entry, and a size above 600 has no field in SdpDimens.
         */
        public static final int _600sdp = R.dimen._600sdp;

        /**
         * Starts the negative run, _minus1sdp through _minus60sdp with no gaps. The word minus
         * spells out the sign because a hyphen is not legal in a Java identifier. The run is one
         * tenth the length of the positive run, so _minus61sdp and beyond have no field here.
         */
        public static final int _minus1sdp = R.dimen._minus1sdp;
        public static final int _minus2sdp = R.dimen._minus2sdp;
        public static final int _minus3sdp = R.dimen._minus3sdp;
        public static final int _minus4sdp = R.dimen._minus4sdp;
        public static final int _minus5sdp = R.dimen._minus5sdp;
        public static final int _minus6sdp = R.dimen._minus6sdp;
        public static final int _minus7sdp = R.dimen._minus7sdp;
        public static final int _minus8sdp = R.dimen._minus8sdp;
        public static final int _minus9sdp = R.dimen._minus9sdp;
        public static final int _minus10sdp = R.dimen._minus10sdp;
        public static final int _minus11sdp = R.dimen._minus11sdp;
        public static final int _minus12sdp = R.dimen._minus12sdp;
        public static final int _minus13sdp = R.dimen._minus13sdp;
        public static final int _minus14sdp = R.dimen._minus14sdp;
        public static final int _minus15sdp = R.dimen._minus15sdp;
        public static final int _minus16sdp = R.dimen._minus16sdp;
        public static final int _minus17sdp = R.dimen._minus17sdp;
        public static final int _minus18sdp = R.dimen._minus18sdp;
        public static final int _minus19sdp = R.dimen._minus19sdp;
        public static final int _minus20sdp = R.dimen._minus20sdp;
        public static final int _minus21sdp = R.dimen._minus21sdp;
        public static final int _minus22sdp = R.dimen._minus22sdp;
        public static final int _minus23sdp = R.dimen._minus23sdp;
        public static final int _minus24sdp = R.dimen._minus24sdp;
        public static final int _minus25sdp = R.dimen._minus25sdp;
        public static final int _minus26sdp = R.dimen._minus26sdp;
        public static final int _minus27sdp = R.dimen._minus27sdp;
        public static final int _minus28sdp = R.dimen._minus28sdp;
        public static final int _minus29sdp = R.dimen._minus29sdp;
        /**
         * The number after minus again equals the position in the negative run: _minus30sdp is the
         * thirtieth negative field and copies R.dimen._minus30sdp.
         */
        public static final int _minus30sdp = R.dimen._minus30sdp;
        public static final int _minus31sdp = R.dimen._minus31sdp;
        public static final int _minus32sdp = R.dimen._minus32sdp;
        public static final int _minus33sdp = R.dimen._minus33sdp;
        public static final int _minus34sdp = R.dimen._minus34sdp;
        public static final int _minus35sdp = R.dimen._minus35sdp;
        public static final int _minus36sdp = R.dimen._minus36sdp;
        public static final int _minus37sdp = R.dimen._minus37sdp;
        public static final int _minus38sdp = R.dimen._minus38sdp;
        public static final int _minus39sdp = R.dimen._minus39sdp;
        public static final int _minus40sdp = R.dimen._minus40sdp;
        public static final int _minus41sdp = R.dimen._minus41sdp;
        public static final int _minus42sdp = R.dimen._minus42sdp;
        public static final int _minus43sdp = R.dimen._minus43sdp;
        public static final int _minus44sdp = R.dimen._minus44sdp;
        public static final int _minus45sdp = R.dimen._minus45sdp;
        public static final int _minus46sdp = R.dimen._minus46sdp;
        public static final int _minus47sdp = R.dimen._minus47sdp;
        public static final int _minus48sdp = R.dimen._minus48sdp;
        public static final int _minus49sdp = R.dimen._minus49sdp;
        public static final int _minus50sdp = R.dimen._minus50sdp;
        public static final int _minus51sdp = R.dimen._minus51sdp;
        public static final int _minus52sdp = R.dimen._minus52sdp;
        public static final int _minus53sdp = R.dimen._minus53sdp;
        public static final int _minus54sdp = R.dimen._minus54sdp;
        public static final int _minus55sdp = R.dimen._minus55sdp;
        public static final int _minus56sdp = R.dimen._minus56sdp;
        public static final int _minus57sdp = R.dimen._minus57sdp;
        public static final int _minus58sdp = R.dimen._minus58sdp;
        public static final int _minus59sdp = R.dimen._minus59sdp;
        /**
         * This is the last and most negative entry, where the negative run stops at 60.
         */
        public static final int _minus60sdp = R.dimen._minus60sdp;

        /**
         * Private, so SdpDimens cannot be instantiated from outside ResourceIds. Callers read its
         * fields statically, for example SdpDimens._16sdp.
         */
        private SdpDimens()
        {
        }
    }

    /**
     * Holds view ids from R.id. An id finds a view only in a hierarchy that declares it, so
     * findViewById with one of these on any other hierarchy returns null.
     */
    @SuppressWarnings("unused")
    public static final class ReviewLandmineIds
    {
        /**
         * The id alone carries no view, so look the button up with findViewById on the inflated
         * root before attaching a listener to it.
         */
        public static final int give_us_a_review_landmine_button = R.id.give_us_a_review_landmine_button;
        /**
         * Finding this container first and searching from it limits later findViewById calls to
         * its subtree.
         */
        public static final int give_us_a_review_landmine_main_layout = R.id.give_us_a_review_landmine_main_layout;
        /**
         * The two text ids differ only in their trailing number, and _1 and _2 are distinct ids,
         * so swapping them targets the other view.
         */
        public static final int give_us_a_review_landmine_text_1 = R.id.give_us_a_review_landmine_text_1;
        /**
         * Like its siblings, this is a plain copy of the R.id field with the same name.
         */
        public static final int give_us_a_review_landmine_text_2 = R.id.give_us_a_review_landmine_text_2;

        /**
         * Blocks instances from outside ResourceIds, since all four view ids are static and no
         * instance is ever needed.
         */
        private ReviewLandmineIds()
        {
        }
    }

}
