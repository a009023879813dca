package idpoint.datasource_authentication.passport_reader.bac

enum class DG( val id: Int ) {
    COM( 0x60 ),
    DG1( 0x61 ),
    DG2( 0x75 ),
    DG3( 0x63 ),
    DG4( 0x76 ),
    DG5( 0x65 ),
    DG6( 0x66 ),
    DG7( 0x67 ),
    DG8( 0x68 ),
    DG9( 0x69 ),
    DG10( 0x6A ),
    DG11( 0x6B ),
    DG12( 0x6C ),
    DG13( 0x6D ),
    DG14( 0x6E ),
    DG15( 0x6F ),
    DG16( 0x70 ),
    SOD ( 0x77 ),
    UNK( 0x00 )
}
