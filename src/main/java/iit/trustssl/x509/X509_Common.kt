package iit.trustssl.x509

// Pairs up consecutive elements into name nodes; a trailing unpaired element is ignored.
val Array<String>.x509Name: List<X509NameNode>
    get() = with(X509Util) {
        val result = ArrayList<X509NameNode>(size / 2)
        // For 5 elements, size / 2 = 2 nodes; index 4 is dropped.
        for (i in 0 until size / 2) {
            result.add(X509NameNode(get(i * 2), get(i * 2 + 1)))
        }
        result
    }
